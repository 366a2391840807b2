/*
 * Keeps two in-memory string maps for a named cache, one stored unencrypted and one encrypted, and
 * writes each back to storage in the background after it changes. A put marks its section dirty
 * and queues at most one flush on the shared writer. The flush snapshots the section under the
 * section's lock, clears the mark, and writes the snapshot through CacheIo outside the lock.
 */
package app.cache;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

import background.CacheWriter;

public class StringCache {

    private final CacheIo io;
    private final String name;
    private final CacheWriter writer;
    private final CacheSection plainSection = new CacheSection(false);
    private final CacheSection altSection = new CacheSection(true);
    private final AtomicMarkableReference<String> digest;

    public StringCache(String name, storage.StorageBackend store, CacheWriter writer) {
        this.io = new CacheIo(store);
        this.name = name;
        this.writer = writer;
        this.digest = new AtomicMarkableReference<>(null, false);
    }

    /**
     * Use this factory when stored contents must be loaded; the constructor alone starts with
     * empty sections and a null digest. Loading goes through putAll rather than CacheSection.put,
     * so the mark stays false and no write is queued for data just read.
     */
    public static StringCache create(String name, storage.StorageBackend store, CacheWriter writer) {
        CacheIo io = new CacheIo(store);
        StringCache cache = new StringCache(name, store, writer);
        cache.plainSection.store.getReference().putAll(io.readEntries(name, false));
        cache.altSection.store.getReference().putAll(io.readEntries(name, true));
        cache.digest.set(io.readDigest(name), false);
        return cache;
    }

    public static String hashKey(String name, storage.StorageBackend store) {
        CacheIo io = new CacheIo(store);
        return io.readDigest(name);
    }

    /**
     * Returns what LruCache.put reported; a background write is queued only when that is true.
     */
    public boolean putAlt(String key, String value) {
        return this.altSection.put(key, value);
    }

    public Map<String, String> getPlain() {
        return this.plainSection.snapshot();
    }

    public Map<String, String> getAlt() {
        return this.altSection.snapshot();
    }

    private class CacheSection {
        private final boolean encrypted;
        private final AtomicReference<Callable<Void>> flushCommand = new AtomicReference<>(null);
        // The mark is set while the section holds changes that are not yet persisted.
        final AtomicMarkableReference<LruCache> store;

        public CacheSection(boolean encrypted) {
            this.encrypted = encrypted;
            int capacity = encrypted ? 8 * 1024 : 1024;
            LruCache lru = new LruCache(64, capacity);
            this.store = new AtomicMarkableReference<>(lru, false);
        }

        public Map<String, String> snapshot() {
            return store.getReference().toMap();
        }

        /**
         * The LRU update and setting the mark share one lock with persist, so a flush cannot clear
         * the mark between them and lose this change. Scheduling happens after the lock is
         * released, which keeps the locked section short.
         */
        public boolean put(String key, String value) {
            boolean appended;
            synchronized (this) {
                LruCache lru = store.getReference();
                appended = lru.put(key, value);
                if (appended) {
                    store.set(lru, true);
                }
            }
            if (appended) {
                scheduleFlush();
            }
            return appended;
        }

        // Queues a single pending flush; further changes are picked up by that same flush.
        private void scheduleFlush() {
            Callable<Void> task = this::flush;
            // compareAndSet from null lets only one flush wait at a time. Puts that arrive while
            // it waits only set the mark, and their changes are written when that flush runs.
            if (flushCommand.compareAndSet(null, task)) {
                StringCache.this.writer.submit(task);
            }
        }

        private Void flush() {
            // The pending slot is cleared before persisting, so a put that lands during the write
            // queues a fresh flush. Without this, that change would stay marked with no flush
            // queued.
            flushCommand.set(null);
            persist();
            return null;
        }

        private void persist() {
            Map<String, String> snapshot = null;
            synchronized (this) {
                // If an earlier flush already wrote this state, the mark is false and nothing is
                // written.
                if (store.isMarked()) {
                    snapshot = store.getReference().toMap();
                    store.set(store.getReference(), false);
                }
            }
            if (snapshot != null) {
                io.writeEntries(StringCache.this.name, snapshot, encrypted);
            }
        }
    }
}
