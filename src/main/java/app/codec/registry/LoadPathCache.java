package app.codec.registry;

import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.g_2;
import com.bumptech.glide.load.engine.q_2;

import h1.j_2;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
    /**
     * Stored in place of a null path, so a lookup that found nothing stays cached and can be told
     * apart from one never made.
     */
    private static final q_2<?, ?, ?> EMPTY_PATH =
            new q_2<>(Object.class, Object.class, Object.class, Collections.singletonList(
                    new g_2(Object.class, Object.class, Object.class, Collections.EMPTY_LIST,
                            new a1.f_2(), null)), null);
    private final ArrayMap<j_2, q_2<?, ?, ?>> loadPaths = new ArrayMap();
    private final AtomicReference<j_2> reusableKey = new AtomicReference();

    /**
     * getAndSet(null) hands the shared key to one caller at a time; a concurrent caller gets a new
     * key rather than one still in use.
     */
    private j_2 takeKey(Class<?> cls, Class<?> cls2, Class<?> cls3) {
        j_2 andSet = this.reusableKey.getAndSet(null);
        if (andSet == null) {
            andSet = new j_2();
        }
        andSet.a(cls, cls2, cls3);
        return andSet;
    }

    @Nullable
    public <Data, TResource, Transcode> q_2<Data, TResource, Transcode> get(Class<Data> cls, Class<TResource> cls2, Class<Transcode> cls3) {
        q_2<Data, TResource, Transcode> loadPath;
        j_2 takeKey = takeKey(cls, cls2, cls3);
        synchronized (this.loadPaths) {
            loadPath = (q_2) this.loadPaths.get(takeKey);
        }
        // The key is returned for reuse only after the map read is finished.
        this.reusableKey.set(takeKey);
        return loadPath;
    }

    public boolean isEmptyPath(@Nullable q_2<?, ?, ?> loadPath) {
        return EMPTY_PATH.equals(loadPath);
    }

    public void put(Class<?> cls, Class<?> cls2, Class<?> cls3, @Nullable q_2<?, ?, ?> loadPath) {
        synchronized (this.loadPaths) {
            ArrayMap arrayMap = this.loadPaths;
            // A stored key needs its own instance, because the reusable key is passed to a() again
            // by later lookups.
            j_2 key = new j_2(cls, cls2, cls3);
            if (loadPath == null) {
                loadPath = EMPTY_PATH;
            }
            arrayMap.put(key, loadPath);
        }
    }
}
