/*
 * Other utilities in this package pass the text of caught exceptions to logError; because every
 * body here is empty, nothing is written anywhere.
 */
package app.util2;

/**
 * Logging entry points; every call is a no-op.
 */
public class LogUtils {

    public static void logVerbose(String msg) {
    }

    public static void logVerboseTagged(String tag, String msg) {
    }

    public static void logError(String msg) {
    }

    public static void logErrorTagged(String tag, String msg) {
    }

    public static void logDebug(String msg) {
    }

    public static void logDebugTagged(String tag, String msg) {
    }

    public static void logInfoTagged(String tag, String msg) {
    }

}
