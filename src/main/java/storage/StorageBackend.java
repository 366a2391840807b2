package storage;

import java.io.File;

/**
 * The folder where the cache files are kept.
 */
public class StorageBackend {
    private final File directory;

    public StorageBackend(File directory) {
        this.directory = directory;
    }

    public File file(String name) {
        return new File(directory, name);
    }
}
