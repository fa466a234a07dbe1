/*
 * Replaces a resource configuration whose font scale is above 1.1 with default settings, and
 * records the inverse of the first font scale it sees.
 */
package app.util2;

import android.content.res.Configuration;
import android.content.res.Resources;

public class FontScaleUtils {

    /**
     * Set once, from the first configuration passed in, and never recalculated; for example,
     * fontScale 1.25 stores 0.8.
     */
    private static Float inverseFontScale;

    /**
     * Reset font scale to system default when it is too large
     */
    public static Resources resetFontScale(Resources res) {
        Configuration config = res.getConfiguration();
        if (inverseFontScale == null) {
            inverseFontScale = 1 / config.fontScale;
        }
        try {
            if (isFontScaleLarge(config)) {
                Configuration newConfig = new Configuration();
                // setToDefaults resets every field, not just fontScale, so the whole configuration
                // reverts to defaults.
                newConfig.setToDefaults();
                res.updateConfiguration(newConfig, res.getDisplayMetrics());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Check whether font scale is too large
     */
    public static boolean isFontScaleLarge(Configuration config) {
        // The comparison is strict, so a scale of exactly 1.1 is not large.
        if (config.fontScale > 1.1f) {
            return true;
        }
        return false;
    }

}
