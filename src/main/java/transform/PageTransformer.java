/*
 * Scales and fades ViewPager2 pages by their distance from the centre position.
 */
package transform;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/** Banner page transformer: side pages shrink to 85% height and fade to 60% as they move away. */
public class PageTransformer implements ViewPager2.PageTransformer {
    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.6f;

    @Override
    public void transformPage(@NonNull View page, float position) {
        // Capped at one page, so pages further out stay at the minimum; e.g. position 0.5 gives
        // scaleY 0.925 and alpha 0.8.
        float offset = Math.min(1f, Math.abs(position));
        page.setScaleY(1f - (1f - MIN_SCALE) * offset);
        page.setAlpha(1f - (1f - MIN_ALPHA) * offset);
    }
}
