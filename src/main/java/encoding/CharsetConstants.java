/*
 * Exposes the charset for decrypted chapter text, taken from CryptoConfig so both share one value.
 */
package encoding;

import java.nio.charset.Charset;

import app.crypto.CryptoConfig;

/**
 * Charset of decrypted chapter text in the reader.
 */
public final class CharsetConstants {
    public static final Charset DEFAULT = CryptoConfig.CHARSET;

    private CharsetConstants() {
    }
}
