/*
 * Sets a view's elevation in pixels through ViewCompat, so the platform draws the view's shadow.
 */
package helper;

import android.view.View;

import androidx.core.view.ViewCompat;

/** Drop shadow under a view through its elevation. */
public class ShadowHelper {

    public static void apply(View view, int elevationPx) {
        ViewCompat.setElevation(view, elevationPx);
    }
}
