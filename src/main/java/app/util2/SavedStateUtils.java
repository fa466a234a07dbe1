/*
 * One static hook that strips the framework and support-library fragment state keys from the saved
 * Bundle.
 */
package app.util2;

import android.app.Activity;
import android.os.Bundle;

/**
 * Runs before an activity's super.onCreate: drops the saved fragment state, so a screen rebuilt
 * after process death makes its fragments afresh instead of restoring ones without their data.
 */
public class SavedStateUtils {

    public static void onPreCreate(Activity activity, Bundle savedInstanceState) {
        // Null on a fresh launch, when there is nothing to strip.
        if (savedInstanceState != null) {
            // Both keys are removed, covering the AndroidX and the framework fragment managers.
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:fragments");
        }
    }
}
