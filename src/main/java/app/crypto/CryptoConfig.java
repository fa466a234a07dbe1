/*
 * Fixes UTF-8 as the charset for decrypted chapter text.
 */
package app.crypto;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Charset of decrypted chapter text.
 */
public final class CryptoConfig {
    public static final Charset CHARSET = StandardCharsets.UTF_8;
    /**
     * KEY is the same charset object under a second name.
     */
    public static final Charset KEY = CHARSET;

    private CryptoConfig() {
    }
}
