/*
 * Builds cache keys as name, "_" and the user's language; e.g. "home" with "en" gives "home_en".
 */
package util;

import app.bookshelf.UserAccount;

/** Cache keys for server data that depends on the app language. */
public class CacheKeyUtils {

    public static String getKey(String name) {
        return name + "_" + UserAccount.getInstance().getLanguage();
    }
}
