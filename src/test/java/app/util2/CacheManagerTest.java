/*
 * Checks CacheManager, a cache kept under a directory path and returned by getCache for that path.
 * Values written through one instance read back through a second instance for the same path, clear
 * drops them, and a put with a lifetime makes that entry expire while one without a lifetime
 * stays.
 */
package app.util2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CacheManagerTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void storedObjectReadsBackUntilCleared() {
        CacheManager cache = CacheManager.getCache(folder.getRoot().getPath() + "/books");
        cache.put("collection", new ArrayList<>(Arrays.asList("a", "b")));
        assertEquals(Arrays.asList("a", "b"), cache.get("collection"));
        // A second getCache for the same path must see the entry, whether it is the same instance
        // or one reading the same files.
        assertEquals(Arrays.asList("a", "b"), CacheManager.getCache(folder.getRoot().getPath() + "/books").get("collection"));
        assertNull(cache.get("other"));
        cache.clear();
        assertNull(cache.get("collection"));
    }

    @Test
    public void entryWithLifetimeExpires() throws Exception {
        CacheManager cache = CacheManager.getCache(folder.getRoot().getPath() + "/words");
        // The lifetime is in seconds, as the 1100 ms sleep shows: after it the one-second entry is
        // gone and the one without a lifetime is still there.
        cache.put("hot", "kept", 1);
        cache.put("forever", "kept");
        assertEquals("kept", cache.get("hot"));
        Thread.sleep(1100);
        assertNull(cache.get("hot"));
        assertEquals("kept", cache.get("forever"));
    }
}
