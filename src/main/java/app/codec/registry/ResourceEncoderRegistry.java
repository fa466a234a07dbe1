/*
 * Ordered list of ResourceEncoder entries. get returns the encoder of the first entry whose
 * registered class is the requested class or one of its supertypes, or null when none fits.
 * Registration order therefore decides which encoder wins.
 */
package app.codec.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ResourceEncoder;

import java.util.ArrayList;
import java.util.List;

public class ResourceEncoderRegistry {
    private final List<Entry<?>> entries = new ArrayList();

    private static final class Entry<T> {
        final ResourceEncoder<T> encoder;
        private final Class<T> dataClass;

        Entry(@NonNull Class<T> cls, @NonNull ResourceEncoder<T> encoder) {
            dataClass = cls;
            this.encoder = encoder;
        }

        boolean matches(@NonNull Class<?> cls) {
            return dataClass.isAssignableFrom(cls);
        }
    }

    public synchronized <Z> void add(@NonNull Class<Z> cls, @NonNull ResourceEncoder<Z> encoder) {
        entries.add(new Entry(cls, encoder));
    }

    @Nullable
    public synchronized <Z> ResourceEncoder<Z> get(@NonNull Class<Z> cls) {
        int size = entries.size();
        int i = 0;
        // Example: after add(Object.class, e1) then add(Bitmap.class, e2), get(Bitmap.class)
        // returns e1, because Object is assignable from Bitmap and was added first.
        while (i < size) {
            Entry entry = entries.get(i);
            if (entry.matches(cls)) {
                return entry.encoder;
            }
            i++;
        }
        return null;
    }
}
