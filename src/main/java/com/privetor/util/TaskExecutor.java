package com.privetor.util;

import com.privetor.task.TaskRunner;

/** Runs work off the main thread (TaskRunner's pool). */
public class TaskExecutor {

    public static void execute(Runnable runnable) {
        TaskRunner.runAsync(runnable);
    }
}
