/*
 * Fallback codec lookup that returns one shared codec, or null while none is set, whatever name or
 * descriptor is asked for.
 */
package app.defaultlookup;

import app.descriptor.Descriptor;
import app.lookup2.Codec;

/**
 * The last resort: the default codec, if one is set, for any name.
 */
public final class DefaultLookup {
    /**
     * volatile, so a codec set on one thread is seen by lookups on other threads.
     */
    private static volatile Codec defaultCodec;

    public static void setDefault(Codec codec) {
        defaultCodec = codec;
    }

    public static Codec findByName(String name) {
        return defaultCodec;
    }

    public static Codec findByDescriptor(Descriptor descriptor) {
        return defaultCodec;
    }
}
