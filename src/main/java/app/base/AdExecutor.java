/*
 * Runs background tasks on a shared cached thread pool, which reuses idle threads and adds new
 * ones when all are busy, and posts main-thread tasks to the main looper.
 */
package app.base;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's one executor: execute runs work in the background, post runs it on the main thread.
 */
public class AdExecutor {
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        BACKGROUND.execute(task);
    }

    public static void post(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
