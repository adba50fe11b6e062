/*
 * Creates executors lazily and keeps each under its name for the life of the process.
 */
package app.task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Background executors by name. Each name has one thread, so the tasks of one name run in the
 * order they were given.
 */
public final class TaskRunner {

    private static final Map<String, ExecutorService> executors = new ConcurrentHashMap<>();

    private TaskRunner() {
    }

    public static Executor getExecutor(String name) {
        // computeIfAbsent on the concurrent map makes exactly one executor per name, even on
        // racing first calls; its daemon thread, e.g. "task-io", does not keep the JVM alive.
        return executors.computeIfAbsent(name, n -> Executors.newSingleThreadExecutor(task -> {
            Thread thread = new Thread(task, "task-" + n);
            thread.setDaemon(true);
            return thread;
        }));
    }
}
