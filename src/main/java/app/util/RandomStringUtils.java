/*
 * Builds random strings by drawing each character independently from a character pool with a
 * shared SecureRandom. The alphanumeric pool holds the 62 characters a-z, A-Z and 0-9, built once
 * through charRange.
 */
package app.util;

import androidx.annotation.NonNull;

import java.security.SecureRandom;

/**
 * Java中与随机字符串有关的工具类
 */
public final class RandomStringUtils {
    
    private static final String LOWERCASE = charRange('a', 'z');
    private static final String UPPERCASE = charRange('A', 'Z');
    private static final String DIGITS = charRange('0', '9');
    private static final String LETTERS = LOWERCASE + UPPERCASE;
    private static final String ALPHANUMERIC = LETTERS + DIGITS;

    private static final SecureRandom RANDOM = new SecureRandom();


    @NonNull
    public static String randomAlphanumeric(int count) {
        return random(ALPHANUMERIC, count);
    }


    @NonNull
    public static String random(String chars, int count) {
        StringBuilder result = new StringBuilder();
        // A count of zero or less gives an empty string; an empty pool makes nextInt throw,
        // because its bound must be positive.
        for (int i = 0; i < count; ++i) {
            result.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return result.toString();
    }


    @NonNull
    public static String charRange(char start, char end) {
        StringBuilder result = new StringBuilder();
        // The int counter makes both bounds inclusive, so ('a', 'c') gives abc, and a start past
        // the end gives an empty string.
        for (int ch = start; ch <= end; ch++) {
            result.append((char) ch);
        }
        return result.toString();
    }

}
