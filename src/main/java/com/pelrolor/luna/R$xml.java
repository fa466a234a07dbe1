/*
 * Holds integer ids for two XML resources, referenced through these constant names.
 */
package com.pelrolor.luna;

public final class R$xml {
    public static final int file_provider_paths = 2132082690;
    public static final int network_security_config = 2132082692;

    private R$xml() {
    }
}
