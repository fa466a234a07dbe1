/*
 * Resolves a Codec by trying a fixed chain of lookup sources in order and returning the first
 * non-null result, or null if every source misses.
 */
package app.lookup2;

import app.descriptor.Descriptor;
import app.filelookup.FileLookup;
import app.defaultlookup.DefaultLookup;
import app.assetlookup.AssetLookup;
import app.reflectlookup.ReflectLookup;
import app.resourcelookup.ResourceLookup;

public class CodecLookup {

    /**
     * Checks six sources by name, starting with ExactLookup and ending with DefaultLookup.
     */
    public static Codec lookupByName(String name) {
        Codec encoder = ExactLookup.findByName(name);
        if (encoder == null)
            encoder = ReflectLookup.findByName(name);
        if (encoder == null)
            encoder = AssetLookup.findByName(name);
        if (encoder == null)
            encoder = ResourceLookup.findByName(name);
        if (encoder == null)
            encoder = FileLookup.findByName(name);
        if (encoder == null)
            encoder = DefaultLookup.findByName(name);

        return encoder;
    }

    /**
     * Checks five sources by descriptor; unlike the name lookup, it never consults AssetLookup.
     */
    public static Codec lookupByKey(Descriptor descriptor) {
        Codec coder = ExactLookup.findByDescriptor(descriptor);
        if (coder == null)
            coder = ReflectLookup.findByDescriptor(descriptor);
        if (coder == null)
            coder = ResourceLookup.findByDescriptor(descriptor);
        if (coder == null)
            coder = FileLookup.findByDescriptor(descriptor);
        if (coder == null)
            coder = DefaultLookup.findByDescriptor(descriptor);
        return coder;
    }
}
