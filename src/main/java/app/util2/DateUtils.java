/*
 * Builds day strings in the device's default time zone and joins them with the app language to
 * form daily keys.
 */
package app.util2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import app.bookshelf.UserAccount;

/** Day strings (yyyyMMdd, local time) used as keys of data kept for one day. */
public class DateUtils {

    private static String format(Calendar calendar) {
        // Locale.US keeps the digits ASCII whatever the device locale. A new formatter on each
        // call means no SimpleDateFormat instance is shared between threads.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(calendar.getTime());
    }

    public static String getDayString() {
        return format(Calendar.getInstance());
    }

    public static String getPreviousDayString() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add carries across month and year ends, so the first day of a month yields the
        // last day of the month before.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return format(calendar);
    }

    /** Today's key in the current app language. */
    public static String getUserKey() {
        return getDayString() + "_" + UserAccount.getInstance().getLanguage();
    }

    /** Yesterday's key in the current app language. */
    public static String getCommonKey() {
        return getPreviousDayString() + "_" + UserAccount.getInstance().getLanguage();
    }
}
