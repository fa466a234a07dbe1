/*
 * Resolves a codec by name by handing ResourceLookup.fromResource the path assets/codecs/ plus the
 * name, unchanged.
 */
package app.assetlookup;

import app.lookup2.Codec;
import app.resourcelookup.ResourceLookup;

/**
 * An asset assets/codecs/NAME, as packed on the class path, holds the class name of the codec.
 */
public final class AssetLookup {
    public static Codec findByName(String name) {
        return ResourceLookup.fromResource("assets/codecs/" + name);
    }
}
