package background;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Runs submitted work, in order, on one background thread of its own.
 */
public class CacheWriter {
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "cache-writer");
        thread.setDaemon(true);
        return thread;
    });

    public <T> Future<T> submit(Callable<T> task) {
        return executor.submit(task);
    }
}
