/*
 * Hands each task to one shared cached pool, which reuses idle threads and starts new ones when
 * all are busy.
 */
package com.uc.feed.sdk.core.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs feed tasks on background threads.
 */
public final class ThreadExecutor {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }
}
