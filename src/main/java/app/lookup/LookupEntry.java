package app.lookup;

/**
 * What a ClassCache creates and keeps for one class.
 */
public interface LookupEntry {
}
