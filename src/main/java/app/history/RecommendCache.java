/*
 * Lazily created singleton over PrefsStore that prefixes every key with "Recommd", keeping these
 * long values apart from other entries in the shared store.
 */
package app.history;

import app.util2.PrefsStore;

public class RecommendCache {
    private static RecommendCache instance;

    private RecommendCache() {
    }

    /**
     * Creation and the read both happen under the RecommendCache class lock, so concurrent callers
     * see a single instance.
     */
    public static synchronized RecommendCache getInstance() {
        RecommendCache recommendCache;
        synchronized (RecommendCache.class) {
            if (instance == null) {
                instance = new RecommendCache();
            }
            recommendCache = instance;
        }
        return recommendCache;
    }

    public long getLong(String key, long defaultValue) {
        return PrefsStore.getInstance().getLong("Recommd" + key, defaultValue);
    }

    public void putLong(String key, long value) {
        PrefsStore.getInstance().putLong("Recommd" + key, value);
    }

    public void remove(String key) {
        PrefsStore.getInstance().remove("Recommd" + key);
    }
}
