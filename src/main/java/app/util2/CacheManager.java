/*
 * File-backed key/value cache. getCache hands out one instance per folder path from a static map,
 * so every caller of a folder shares one lock. Each file holds the key, an expiry time in
 * milliseconds and the Java-serialized value, written and read back in that order. Expiry is
 * checked only on get, and nothing sweeps old files except clear.
 */
package app.util2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Disk cache of Serializable objects, one folder per cache, one file per key. An entry may carry a
 * lifetime; an expired entry reads as absent and is deleted on that read.
 */
public class CacheManager {
    /**
     * Guarded by the synchronized getCache; entries are never removed.
     */
    private static final Map<String, CacheManager> caches = new HashMap<>();
    private final File dir;

    private CacheManager(File dir) {
        this.dir = dir;
    }

    public static synchronized CacheManager getCache(String dirPath) {
        CacheManager cache = caches.get(dirPath);
        if (cache == null) {
            cache = new CacheManager(new File(dirPath));
            caches.put(dirPath, cache);
        }
        return cache;
    }

    private File fileFor(String key) {
        // File names come from key.hashCode(), so two keys can share a file; get compares the
        // stored key to tell them apart, and the later put overwrites the earlier entry.
        return new File(dir, String.valueOf(key.hashCode()));
    }

    public void put(String key, Serializable value) {
        put(key, value, 0);
    }

    /** saveTimeSeconds 0 keeps the entry until it is replaced or cleared. */
    public synchronized void put(String key, Serializable value, int saveTimeSeconds) {
        // Creates the folder on first write. The result is ignored, and a failure shows up as an
        // exception from the stream below.
        dir.mkdirs();
        // Example: 60 seconds at time T ms gives expiry T + 60000. A value of 0 or below stores 0,
        // which get reads as no expiry. The 1000L keeps the product in long.
        long expiresAt = saveTimeSeconds > 0 ? System.currentTimeMillis() + saveTimeSeconds * 1000L : 0L;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(fileFor(key)))) {
            out.writeUTF(key);
            out.writeLong(expiresAt);
            out.writeObject(value);
        } catch (Exception e) {
            // Failures are logged, not thrown, so put never fails for its caller.
            LogUtils.logError(e.toString());
        }
    }

    /** The stored object, or null when absent, expired or unreadable. */
    public synchronized Object get(String key) {
        File file = fileFor(key);
        if (!file.exists()) {
            return null;
        }
        boolean expired;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            // A different stored key means another key with the same hash, which reads as absent
            // and leaves that file alone.
            if (!key.equals(in.readUTF())) {
                return null;
            }
            long expiresAt = in.readLong();
            expired = expiresAt != 0L && System.currentTimeMillis() > expiresAt;
            if (!expired) {
                // The value is deserialized only when the entry is unexpired.
                return in.readObject();
            }
        } catch (Exception e) {
            LogUtils.logError(e.toString());
            return null;
        }
        // Reached only for an expired entry; an unreadable file returns earlier and stays on disk.
        file.delete();
        return null;
    }

    public synchronized void clear() {
        // listFiles returns null when the folder does not exist yet.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
