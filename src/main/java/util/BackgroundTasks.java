package util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackgroundTasks {
    /**
     * One background thread runs the tasks in the order they were given, so a later speech request
     * never overtakes an earlier one.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        // The task waits behind every task given earlier; tests drain the queue through
        // awaitBackground.
        executor.execute(task);
    }

    /**
     * Runs the task on the main thread after the delay, so it may touch views and start
     * activities.
     */
    public static void postDelayed(Runnable task, long delayMillis) {
        // Each call makes a new main-thread Handler; the delay counts from this call.
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }
}
