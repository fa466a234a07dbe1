/*
 * Resolves a codec name to the class-path resource codecs/NAME, reads its trimmed UTF-8 text as a
 * class name and asks ReflectLookup for an instance. A missing resource or any read failure gives
 * null.
 */
package app.resourcelookup;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.descriptor.Descriptor;
import app.lookup2.Codec;
import app.reflectlookup.ReflectLookup;

/**
 * A class-path resource codecs/NAME holds the class name of the codec for NAME.
 */
public final class ResourceLookup {
    public static Codec findByName(String name) {
        return fromResource("codecs/" + name);
    }

    public static Codec findByDescriptor(Descriptor descriptor) {
        return findByName(descriptor.getName());
    }

    public static Codec fromResource(String path) {
        // try-with-resources closes the stream, and it accepts a null resource, which here means
        // the resource does not exist.
        try (InputStream in = ResourceLookup.class.getClassLoader().getResourceAsStream(path)) {
            return in == null ? null : ReflectLookup.findByName(new String(in.readAllBytes(), StandardCharsets.UTF_8).trim());
        } catch (Exception e) {
            return null;
        }
    }
}
