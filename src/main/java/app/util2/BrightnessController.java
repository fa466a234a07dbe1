/*
 * Static helpers that read the system brightness setting and mode, and set or release a brightness
 * override on one activity's window; the system setting itself is never written.
 */
package app.util2;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;
import android.view.WindowManager;

/**
 * Screen brightness of the system and of one activity's window. Levels are 0..255 as in
 * Settings.System.SCREEN_BRIGHTNESS.
 */
public class BrightnessController {

    public static int getScreenBrightness(Activity activity) {
        ContentResolver resolver = activity.getContentResolver();
        // 125 is returned when the setting cannot be read.
        return Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS, 125);
    }

    public static boolean isAutoBrightness(Activity activity) {
        int mode = Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        return mode == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC;
    }

    /**
     * Hands the window back to the system, so it follows automatic brightness again.
     */
    public static void startAutoBrightness(Activity activity) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // BRIGHTNESS_OVERRIDE_NONE removes any override that setBrightness put on this window.
        params.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        activity.getWindow().setAttributes(params);
    }

    public static void setBrightness(Activity activity, int brightness) {
        // Clamped to 1..255 before scaling, so 0 or a negative value becomes 1 and never a fully
        // dark window, while 300 becomes 255.
        int level = Math.max(1, Math.min(brightness, 255));
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // Window brightness is a 0..1 fraction, so level 128 gives about 0.502.
        params.screenBrightness = level / 255f;
        activity.getWindow().setAttributes(params);
    }
}
