/*
 * Exposes the chapter cipher's key and IV strings as taken from LunaConfigKeys.
 */
package common;

import app.core.LunaConfigKeys;

/**
 * Key and IV of the chapter cipher.
 */
public final class AppConstants {
    public static final String AES_KEY = LunaConfigKeys.cipherKey;
    public static final String AES_IV = LunaConfigKeys.cipherIv;

    private AppConstants() {
    }
}
