package com.privetor.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Work off the main thread with its result delivered on it, and posting to the main thread. */
public class TaskRunner {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** call() in the background, then onResult on the main thread (null when call() threw). */
    public static <T> void run(final Task<T> task) {
        EXECUTOR.execute(() -> {
            T result = null;
            try {
                result = task.call();
            } catch (Exception e) {
                e.printStackTrace();
            }
            final T r = result;
            MAIN.post(() -> task.onResult(r));
        });
    }

    public static void execute(TaskCallback task) {
        run(task);
    }

    /** Runs on the main thread. */
    public static void run(Runnable runnable) {
        MAIN.post(runnable);
    }

    public static void runOnUiThread(Runnable runnable) {
        run(runnable);
    }

    public static void runAsync(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    public static void execute(Runnable runnable) {
        runAsync(runnable);
    }

    public abstract static class Task<T> {
        public abstract T call() throws Exception;

        public abstract void onResult(T result);
    }

    public abstract static class TaskCallback extends Task<Object> {
    }
}
