/*
 * Tests how StringCache loads files written by CacheIo and writes changes back through a
 * CacheWriter whose tasks the test runs by hand. It also tests the order in which LruCache evicts
 * entries.
 */
package app.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import background.CacheWriter;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import storage.StorageBackend;

public class StringCacheTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** Holds the submitted work until the test runs it. */
    private static class HeldWriter extends CacheWriter {
        /**
         * Submitted tasks wait here in submission order, and submit returns no Future.
         */
        final List<Callable<?>> tasks = new ArrayList<>();

        @Override
        public <T> Future<T> submit(Callable<T> task) {
            tasks.add(task);
            return null;
        }

        void runAll() throws Exception {
            // Iterates a copy, so a task that submits more work while running does not disturb the
            // loop.
            for (Callable<?> task : new ArrayList<>(tasks)) task.call();
            tasks.clear();
        }
    }

    @Test
    public void storedSectionsAndDigestAreLoadedAndAltChangesWrittenBackOncePerBurst() throws Exception {
        StorageBackend store = new StorageBackend(folder.getRoot());
        // false writes the plain section and true the alt section of the same names cache, as the
        // loads below confirm.
        new CacheIo(store).writeEntries("names", Map.of("a", "1"), false);
        new CacheIo(store).writeEntries("names", Map.of("b", "2"), true);
        // The trailing newline is expected to be dropped when hashKey reads the digest.
        Files.write(new File(folder.getRoot(), "names.digest").toPath(), "abc123\n".getBytes());
        HeldWriter writer = new HeldWriter();
        StringCache cache = StringCache.create("names", store, writer);
        assertEquals(Map.of("a", "1"), cache.getPlain());
        assertEquals(Map.of("b", "2"), cache.getAlt());
        assertEquals("abc123", StringCache.hashKey("names", store));

        assertTrue(cache.putAlt("c", "3"));
        assertTrue(cache.putAlt("d", "4"));
        // Storing a value equal to the current one reports no change.
        assertFalse(cache.putAlt("d", "4"));
        // Two changes in a row queue only one write.
        assertEquals(1, writer.tasks.size());
        writer.runAll();
        assertTrue(cache.putAlt("e", "5"));
        // Once the queued write has run, the next change queues a fresh one.
        assertEquals(1, writer.tasks.size());
        writer.runAll();

        StringCache reread = StringCache.create("names", store, writer);
        // Re-reading from disk shows the alt writes landed, while the plain section stayed as
        // stored.
        assertEquals(Map.of("b", "2", "c", "3", "d", "4", "e", "5"), reread.getAlt());
        assertEquals(Map.of("a", "1"), reread.getPlain());
        // A name with no digest file gives null.
        assertNull(StringCache.hashKey("other", store));
    }

    @Test
    public void sectionsDropTheLeastRecentlyUsedPastTheirCapacity() {
        LruCache lru = new LruCache(64, 3);
        lru.put("a", "1");
        lru.put("b", "2");
        lru.put("c", "3");
        lru.toMap();
        lru.put("a", "1");
        // Re-putting a moves it to the newest end (b, c, a). Adding d then drops b, leaving c, a,
        // d, which shows room for three entries.
        lru.put("d", "4");
        assertEquals(List.of("c", "a", "d"), new ArrayList<>(lru.toMap().keySet()));
    }
}
