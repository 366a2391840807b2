/*
 * A string map whose methods are all synchronized on the instance. It evicts the least recently
 * accessed entry once its size passes capacity.
 */
package app.cache;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

/**
 * Keeps at most capacity entries, dropping the least recently used first.
 */
class LruCache {
    private final LinkedHashMap<String, String> entries;

    LruCache(int initialCapacity, int capacity) {
        // The true argument turns on access order, so get and put move a key to the end. With
        // capacity 2, putting a and b, reading a, then putting c evicts b.
        this.entries = new LinkedHashMap<String, String>(initialCapacity, 0.75f, true) {
            @Override
            protected boolean removeEldestEntry(Map.Entry<String, String> eldest) {
                return size() > capacity;
            }
        };
    }

    /**
     * Returns whether anything changed.
     */
    synchronized boolean put(String key, String value) {
        // Objects.equals treats two nulls as equal. This get also counts as an access.
        boolean changed = !entries.containsKey(key) || !Objects.equals(entries.get(key), value);
        entries.put(key, value);
        return changed;
    }

    synchronized void putAll(Map<String, String> values) {
        entries.putAll(values);
    }

    synchronized Map<String, String> toMap() {
        // The copy is in order from least to most recently used.
        return new LinkedHashMap<>(entries);
    }
}
