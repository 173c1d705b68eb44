package com.eltalio.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Runs background work of the screens (cache refreshes, loads) one after another. */
public class HtmlCacheLoader {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
