/*
 * Stores a named cache as files of a StorageBackend: two Properties files, name.plain and
 * name.alt, chosen by the alt flag, plus a name.digest text file that is only read here. Reads
 * fall back to an empty map or null, while a failed write throws.
 */
package app.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import storage.StorageBackend;

/**
 * Reads and writes a cache's two sections and its digest, as files named after the cache.
 */
class CacheIo {
    private final StorageBackend store;

    CacheIo(StorageBackend store) {
        this.store = store;
    }

    /**
     * For name "ads", alt true gives "ads.alt" and alt false gives "ads.plain".
     */
    private File sectionFile(String name, boolean alt) {
        return store.file(name + (alt ? ".alt" : ".plain"));
    }

    Map<String, String> readEntries(String name, boolean alt) {
        Map<String, String> entries = new LinkedHashMap<>();
        File file = sectionFile(name, alt);
        // A missing file and a failed load both return the empty map, so callers cannot tell them
        // apart.
        if (!file.exists()) return entries;
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        } catch (IOException e) {
            return entries;
        }
        // stringPropertyNames is a set with no defined order, so the LinkedHashMap keeps that
        // order, not the order of the file.
        for (String key : properties.stringPropertyNames()) {
            entries.put(key, properties.getProperty(key));
        }
        return entries;
    }

    String readDigest(String name) {
        File file = store.file(name + ".digest");
        try {
            // trim drops surrounding whitespace such as a trailing newline. A missing file or a
            // read error gives null.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim() : null;
        } catch (IOException e) {
            return null;
        }
    }

    void writeEntries(String name, Map<String, String> entries, boolean alt) {
        Properties properties = new Properties();
        // Properties is a Hashtable, so a null key or value in entries throws NullPointerException
        // here.
        properties.putAll(entries);
        try (OutputStream out = new FileOutputStream(sectionFile(name, alt))) {
            properties.store(out, null);
        } catch (IOException e) {
            // The IOException is wrapped in an unchecked exception, so callers are not forced to
            // catch it.
            throw new IllegalStateException("Cannot write cache " + name, e);
        }
    }
}
