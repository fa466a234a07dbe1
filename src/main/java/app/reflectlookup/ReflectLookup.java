/*
 * Loads a class by name and, if it implements Codec, creates an instance through its no-argument
 * constructor. An unknown class, a class that is not a Codec, a missing constructor or a linkage
 * failure all give null.
 */
package app.reflectlookup;

import app.descriptor.Descriptor;
import app.lookup2.Codec;

/**
 * A name that is the class name of a Codec gives a new instance of that class.
 */
public final class ReflectLookup {
    public static Codec findByName(String name) {
        try {
            Class<?> cls = Class.forName(name);
            return Codec.class.isAssignableFrom(cls) ? (Codec) cls.getDeclaredConstructor().newInstance() : null;
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    public static Codec findByDescriptor(Descriptor descriptor) {
        return findByName(descriptor.getName());
    }
}
