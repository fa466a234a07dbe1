/*
 * Process-wide registry that maps each codec's name to the codec. A later register under the same
 * name replaces the earlier codec.
 */
package app.lookup2;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.descriptor.Descriptor;

/**
 * Codecs registered under their exact names.
 */
public final class ExactLookup {
    /**
     * ConcurrentHashMap allows registration and lookup from several threads. It rejects null keys,
     * which is why findByName checks for null first.
     */
    private static final Map<String, Codec> CODECS = new ConcurrentHashMap<>();

    public static void register(Codec codec) {
        CODECS.put(codec.getName(), codec);
    }

    public static Codec findByName(String name) {
        return name == null ? null : CODECS.get(name);
    }

    public static Codec findByDescriptor(Descriptor descriptor) {
        return findByName(descriptor.getName());
    }
}
