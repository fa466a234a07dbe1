/*
 * Turns millisecond timestamps and date strings into display text, either with a pattern the
 * caller gives or as a relative phrase built from localized resource strings.
 */
package app.util2;

import android.content.Context;

import com.pelrolor.luna.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateTimeUtils {

    private static SimpleDateFormat dateFormat = new SimpleDateFormat();

    public static String formatTimestamp(long timestamp, String format) {
        Date date = new Date(timestamp);
        // A new SimpleDateFormat is built on every call, using the default locale and time zone,
        // so a pattern like "yyyy-MM-dd" gives the local date for the timestamp.
        return new SimpleDateFormat(format).format(date);
    }

    /**
     * The date string is parsed with the given pattern, and parse failures return "".
     * Calendar.HOUR_OF_DAY is the 24-hour field, so the first branch runs only for times in the
     * midnight hour.
     */
    public static String formatRelativeTime(String date, String format, Context context) {
        // Only ParseException is caught below, so an invalid pattern throws
        // IllegalArgumentException out to the caller.
        DateFormat strToDate = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        try {
            Date d = strToDate.parse(date);
            // The current time is read before setTime moves the calendar to the parsed date, so
            // the hour check below reads the parsed time's hour.
            long now = calendar.getTimeInMillis();
            calendar.setTime(d);
            // Math.abs makes future dates count like past ones: 90 seconds either way gives
            // subTime 90, subMinutes 1, subHours 0.
            long subTime = Math.abs((now - d.getTime()) / 1000);
            long subMinutes = subTime / 60;
            long subHours = subMinutes / 60;
            long subDays = subHours / 24;
            if (calendar.get(Calendar.HOUR_OF_DAY) == 0) {
                //hours is 0
                if (subDays == 0) {
                    return context.getResources().getString(R.string.today);
                } else if (subDays < 2) {
                    return context.getResources().getString(R.string.yesterday);
                } else {
                    return new SimpleDateFormat("dd/MM/yyyy  HH:mm").format(d);
                }
            } else {
                //hours is not 0
                if (subTime < 60) {
                    return subTime + " " + context.getResources().getString(R.string.sec);
                } else if (subMinutes < 60) {
                    return subMinutes + " " + context.getResources().getString(R.string.min);
                } else if (subHours < 24) {
                    return subHours + " " + context.getResources().getString(R.string.hour);
                }
                // Reached only at 24 hours or more, so 30 hours gives subDays 1 and yesterday,
                // while 50 hours gives the full date.
                return subDays < 2 ? context.getResources().getString(R.string.yesterday) : new SimpleDateFormat("dd/MM/yyyy  HH:mm").format(d);
            }
        } catch (ParseException e) {
            LogUtils.logError(e.toString());
        }
        return "";
    }

}
