package app.util2;

import com.pelrolor.luna.base.ReusltOK;

import app.core.CachePaths;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;

/**
 * Rx helpers caching server results as JSON: saveToCache stores each successful result for a day,
 * loadFromCache emits the stored one (if any) and completes.
 */
public class CacheTransformers {
    private static final int CACHE_SECONDS = 24 * 60 * 60;

    private static CacheManager cache() {
        return CacheManager.getCache(CachePaths.appCacheDir + "/rxcache");
    }

    public static <T> ObservableTransformer<T, T> saveToCache(String key) {
        return upstream -> upstream.doOnNext(result -> {
            if (result instanceof ReusltOK && ((ReusltOK<?>) result).getCode() == CachePaths.resultOk) {
                cache().put(key, JsonUtils.toJson(result), CACHE_SECONDS);
            }
        });
    }

    public static <T> Observable<T> loadFromCache(String key, Class<T> clazz) {
        return Observable.create(emitter -> {
            Object json = cache().get(key);
            if (json instanceof String) {
                T value = JsonUtils.fromJson((String) json, clazz);
                if (value != null) {
                    emitter.onNext(value);
                }
            }
            emitter.onComplete();
        });
    }
}
