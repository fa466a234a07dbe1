/*
 * Builds a new AES cipher per call from the configured key and IV strings, encoded to bytes with
 * the platform default charset.
 */
package util;

import app.core.LunaConfigKeys;
import cn.hutool.crypto.Mode;
import cn.hutool.crypto.Padding;
import cn.hutool.crypto.symmetric.AES;

/** Cipher of encrypted chapter text: AES/CBC/PKCS5 with the configured key and IV. */
public class CryptoUtils {

    public static AES getAesCipher() {
        return new AES(Mode.CBC, Padding.PKCS5Padding, LunaConfigKeys.cipherKey.getBytes(), LunaConfigKeys.cipherIv.getBytes());
    }
}
