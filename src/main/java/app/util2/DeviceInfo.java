/*
 * Static getters for the app version, Android release, device model, brand and default-locale
 * language, read from PackageManager, Build and Locale.
 */
package app.util2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/** Device and app facts sent with analytics events. */
public class DeviceInfo {

    public static String getAppVersion(Context context) {
        try {
            // Reads versionName of this app's own package; flags 0 asks for no extra data.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty string when the package lookup fails, so callers never see the exception.
            return "";
        }
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemLanguage() {
        // Uses the default JVM locale, which LangPrefs.applyLanguage replaces, so after that call
        // this reports the app language rather than the system's.
        return Locale.getDefault().getLanguage();
    }
}
