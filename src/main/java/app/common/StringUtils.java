/*
 * Null-tolerant checks: only null or a zero-length string is empty; whitespace is not.
 */
package app.common;

public class StringUtils {

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /** Length in code points, 0 for null. */
    public static int length(String text) {
        // A surrogate pair counts once, where String.length would count it twice.
        return text == null ? 0 : text.codePointCount(0, text.length());
    }
}
