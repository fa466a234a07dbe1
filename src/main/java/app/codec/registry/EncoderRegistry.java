/*
 * Holds ResourceDecoder entries grouped into named buckets and answers queries for every decoder,
 * or every distinct resource class, that fits a data class and a wanted resource class.
 * bucketNames fixes the query order: buckets are scanned in that order, and entries within a
 * bucket in the order they were added. setOrder rearranges buckets without dropping any that were
 * registered before. Each public method synchronizes on the registry.
 */
package app.codec.registry;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.ResourceDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class EncoderRegistry {
    /**
     * Ordered bucket names; setOrder can add names with no entry list, which the lookups skip
     * through their null checks.
     */
    private final List<String> bucketNames = new ArrayList();
    private final Map<String, List<Entry<?, ?>>> bucketEntries = new HashMap();

    private static class Entry<T, R> {
        final ResourceDecoder<T, R> encoder;
        final Class<R> resourceClass;
        private final Class<T> dataClass;

        public Entry(@NonNull Class<T> cls, @NonNull Class<R> cls2, ResourceDecoder<T, R> encoder) {
            dataClass = cls;
            resourceClass = cls2;
            this.encoder = encoder;
        }

        /**
         * The registered data class must be the query's class or a supertype, and the registered
         * resource class must be the wanted class or a subtype. Example: an entry for
         * (InputStream, Bitmap) matches a query for (FileInputStream, Object).
         */
        public boolean matches(@NonNull Class<?> cls, @NonNull Class<?> cls2) {
            return dataClass.isAssignableFrom(cls) && cls2.isAssignableFrom(resourceClass);
        }
    }

    @NonNull
    private synchronized List<Entry<?, ?>> getOrCreateBucket(@NonNull String str) {
        List<Entry<?, ?>> list;
        // A new bucket's name is appended after all existing names, so it is searched last until
        // setOrder moves it.
        if (!this.bucketNames.contains(str)) {
            this.bucketNames.add(str);
        }
        list = bucketEntries.get(str);
        if (list == null) {
            list = new ArrayList<>();
            bucketEntries.put(str, list);
        }
        return list;
    }

    public synchronized <T, R> void add(@NonNull String str, @NonNull ResourceDecoder<T, R> encoder, @NonNull Class<T> cls, @NonNull Class<R> cls2) {
        getOrCreateBucket(str).add(new Entry(cls, cls2, encoder));
    }

    @NonNull
    public synchronized <T, R> List<ResourceDecoder<T, R>> getEncoders(@NonNull Class<T> cls, @NonNull Class<R> cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator<String> iterator = this.bucketNames.iterator();
        while (iterator.hasNext()) {
            List<Entry<?, ?>> list = this.bucketEntries.get(iterator.next());
            if (list != null) {
                for (Entry<?, ?> entry : list) {
                    if (entry.matches(cls, cls2)) {
                        arrayList.add(entry.encoder);
                    }
                }
            }
        }
        return arrayList;
    }

    @NonNull
    public synchronized <T, R> List<Class<R>> getResourceClasses(@NonNull Class<T> cls, @NonNull Class<R> cls2) {
        ArrayList arrayList;
        arrayList = new ArrayList();
        Iterator<String> iterator = this.bucketNames.iterator();
        while (iterator.hasNext()) {
            List<Entry<?, ?>> list = this.bucketEntries.get(iterator.next());
            if (list != null) {
                for (Entry<?, ?> entry : list) {
                    // Each resource class is listed once, at the position of its first match.
                    if (entry.matches(cls, cls2) && !arrayList.contains(entry.resourceClass)) {
                        arrayList.add(entry.resourceClass);
                    }
                }
            }
        }
        return arrayList;
    }

    /**
     * Listed names come first, in the given order, followed by previously known names not in the
     * list, in their old order. Example: buckets [a, b, c] with setOrder([c, x]) become [c, x, a,
     * b].
     */
    public synchronized void setOrder(@NonNull List<String> list) {
        List<String> arrayList = new ArrayList<>(this.bucketNames);
        this.bucketNames.clear();
        for (String str : list) {
            this.bucketNames.add(str);
        }
        for (String str2 : arrayList) {
            if (!list.contains(str2)) {
                this.bucketNames.add(str2);
            }
        }
    }
}
