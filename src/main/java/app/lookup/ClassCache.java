/*
 * Base for per-class lookup caches: get builds a LookupEntry for a class once through the
 * subclass's create and returns the stored entry afterwards.
 */
package app.lookup;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class ClassCache {
    protected String name;
    private final Map<Object, LookupEntry> cache;

    public ClassCache(String str) {
        this.name = str;
        cache = new ConcurrentHashMap();
    }

    protected void onLookup(Class<?> cls) {
    }

    public LookupEntry get(Class<?> cls) {
        // ConcurrentHashMap.computeIfAbsent runs create at most once per class; a null result is
        // not stored, so it is recomputed on the next call.
        return cache.computeIfAbsent(cls, key -> create((Class<?>) key));
    }

    public abstract LookupEntry create(Class<?> cls);
}
