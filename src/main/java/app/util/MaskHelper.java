/*
 * Returns the same fixed string for any argument, including null.
 */
package app.util;

public final class MaskHelper {

    public static Object mask(Object obj) {
        return "#####";
    }
}
