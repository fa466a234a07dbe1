/*
 * The one method that ValueReader's typed getters all read through.
 */
package app.config;

/**
 * A keyed source of raw values; null when the key has none.
 */
public interface ValueSource {
    Object getObj(Object key);
}
