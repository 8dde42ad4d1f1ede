package com.uc.sdk.base.core.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task on a thread chosen by number: 2 is the main thread, any other a background
 * thread.
 */
public final class TaskRunner {
    public static final int BACKGROUND = 0;
    public static final int MAIN = 2;
    private static final ExecutorService BACKGROUND_EXECUTOR = Executors.newCachedThreadPool();
    private static Handler mainHandler;

    public static void post(int thread, Runnable task) {
        if (thread == MAIN) {
            getMainHandler().post(task);
        } else {
            BACKGROUND_EXECUTOR.execute(task);
        }
    }

    private static synchronized Handler getMainHandler() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
