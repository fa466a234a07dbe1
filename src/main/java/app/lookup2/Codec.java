/*
 * Contract for a codec identified by the name getName returns; lookups match on that name.
 */
package app.lookup2;

/**
 * A named coder that CodecLookup finds.
 */
public interface Codec {
    String getName();
}
