/*
 * Two halves of a read-through cache for Rx streams of server results. saveToCache taps the stream
 * and stores successful envelopes as JSON strings in a shared CacheManager folder, and
 * loadFromCache turns the stored string back into the requested class. Both use the same key. The
 * stored JSON is read with a Gson, built per call, that accepts a subclass redeclaring a field of
 * its superclass.
 */
package app.util2;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelrolor.luna.base.ReusltOK;

import java.lang.reflect.Field;

import app.core.CachePaths;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Rx helpers caching server results as JSON: saveToCache stores each successful result for a day,
 * loadFromCache emits the stored one (if any) and completes.
 */
public class CacheTransformers {
    /**
     * 86400 seconds, which is one day.
     */
    private static final int CACHE_SECONDS = 24 * 60 * 60;

    private static CacheManager cache() {
        // The same folder on every call, so getCache returns one shared instance.
        return CacheManager.getCache(CachePaths.appCacheDir + "/rxcache");
    }

    public static <T> ObservableTransformer<T, T> saveToCache(String key) {
        return upstream -> upstream.doOnNext(result -> {
            // Only ReusltOK results whose code equals CachePaths.resultOk are stored; other items
            // pass through untouched.
            if (result instanceof ReusltOK && ((ReusltOK<?>) result).getCode() == CachePaths.resultOk) {
                // Stored as a JSON string, which is the type loadFromCache checks for.
                cache().put(key, JsonUtils.toJson(result), CACHE_SECONDS);
            }
        });
    }

    /** As JsonUtils.fromJson, but a field the class declares again (LHotWordData.data) hides the inherited one. */
    private static <T> T read(String json, Class<T> clazz) {
        Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Walks from clazz up to, but not including, the class that declares f; if any
                // class on the way declares a field of the same name, f is skipped. Example: a
                // subclass declaring data skips ReusltOK.data, so its own field gets the JSON
                // value and Gson does not reject two fields named data.
                for (Class<?> c = clazz; f.getDeclaringClass().isAssignableFrom(c) && c != f.getDeclaringClass(); c = c.getSuperclass()) {
                    for (Field field : c.getDeclaredFields()) if (field.getName().equals(f.getName())) return true;
                }
                return false;
            }

            @Override
            public boolean shouldSkipClass(Class<?> c) {
                return false;
            }
        }).create();
        try {
            return gson.fromJson(json, clazz);
        } catch (Exception e) {
            // Malformed or mismatched JSON reads as a cache miss.
            return null;
        }
    }

    public static <T> Observable<T> loadFromCache(String key, Class<T> clazz) {
        // The disk read happens at subscription, on whatever scheduler the subscriber uses.
        return Observable.create(emitter -> {
            Object json = cache().get(key);
            // A missing, expired or non-string entry emits nothing, but the stream still
            // completes.
            if (json instanceof String) {
                T value = read((String) json, clazz);
                if (value != null) {
                    emitter.onNext(value);
                }
            }
            emitter.onComplete();
        });
    }
}
