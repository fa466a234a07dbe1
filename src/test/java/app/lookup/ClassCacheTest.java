/*
 * Checks that ClassCache calls create once per class and hands every caller the same entry, even
 * when eight tasks on a four-thread pool ask for one class at once.
 */
package app.lookup;

import static org.junit.Assert.*;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ClassCacheTest {
    @Test
    public void createsEachClassOnceEvenUnderConcurrentCallers() throws Exception {
        AtomicInteger creates = new AtomicInteger();
        // The latch holds the tasks until all are queued, so the first get calls overlap as far as
        // four threads allow instead of running one after another.
        CountDownLatch start = new CountDownLatch(1);
        ClassCache cache = new ClassCache("test") {
            @Override
            public LookupEntry create(Class<?> cls) {
                creates.incrementAndGet();
                return new LookupEntry() { };
            }
        };
        ExecutorService pool = Executors.newFixedThreadPool(4);
        Future<?>[] results = new Future<?>[8];
        for (int i = 0; i < results.length; i++) {
            results[i] = pool.submit(() -> { start.await(); return cache.get(String.class); });
        }
        start.countDown();
        Object first = results[0].get();
        // Every task must get the identical entry, not merely an equal one.
        for (Future<?> f : results) assertSame(first, f.get());
        pool.shutdown();
        // A different class gets its own entry; the total of 2 means one create for String despite
        // eight callers, plus one for Integer.
        assertNotSame(first, cache.get(Integer.class));
        assertEquals(2, creates.get());
    }
}
