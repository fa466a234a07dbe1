/*
 * Caches LoadPath objects keyed by a triple of data, resource and transcode classes. A null path
 * is stored as the shared EMPTY_PATH. get returning null therefore means the triple was never
 * cached, while isEmptyPath means it is known to have no path. get reuses one MultiClassKey
 * between calls instead of allocating a key per lookup.
 */
package app.codec.registry;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
    private static final LoadPath<?, ?, ?> EMPTY_PATH =
            new LoadPath<>(Object.class, Object.class, Object.class, Collections.singletonList(
                    new DecodePath(Object.class, Object.class, Object.class, Collections.EMPTY_LIST,
                            new UnitTranscoder(), null)), null);
    private final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> loadPaths = new ArrayMap();
    private final AtomicReference<MultiClassKey> reusableKey = new AtomicReference();

    private MultiClassKey takeKey(Class<?> cls, Class<?> cls2, Class<?> cls3) {
        // getAndSet(null) hands the pooled key to one thread only; a concurrent caller finds null
        // and allocates its own, so no key is mutated while another thread is using it.
        MultiClassKey andSet = this.reusableKey.getAndSet(null);
        if (andSet == null) {
            andSet = new MultiClassKey();
        }
        andSet.set(cls, cls2, cls3);
        return andSet;
    }

    @Nullable
    public <Data, TResource, Transcode> LoadPath<Data, TResource, Transcode> get(Class<Data> cls, Class<TResource> cls2, Class<Transcode> cls3) {
        LoadPath<Data, TResource, Transcode> loadPath;
        MultiClassKey takeKey = takeKey(cls, cls2, cls3);
        // androidx ArrayMap is not synchronized, so both reads and writes lock on the map.
        synchronized (this.loadPaths) {
            loadPath = (LoadPath) this.loadPaths.get(takeKey);
        }
        // The key goes back to the pool only after the lookup is done.
        this.reusableKey.set(takeKey);
        return loadPath;
    }

    public boolean isEmptyPath(@Nullable LoadPath<?, ?, ?> loadPath) {
        return EMPTY_PATH.equals(loadPath);
    }

    public void put(Class<?> cls, Class<?> cls2, Class<?> cls3, @Nullable LoadPath<?, ?, ?> loadPath) {
        synchronized (this.loadPaths) {
            ArrayMap arrayMap = this.loadPaths;
            // put always builds a new key, because the pooled key is mutated by later lookups and
            // would change an entry already stored in the map.
            MultiClassKey key = new MultiClassKey(cls, cls2, cls3);
            if (loadPath == null) {
                loadPath = EMPTY_PATH;
            }
            arrayMap.put(key, loadPath);
        }
    }
}
