package com.uc.feed.interest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tag work one task at a time, off the main thread.
 */
public final class TagLoader {
    private static final TagLoader INSTANCE = new TagLoader();
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static TagLoader getInstance() {
        return INSTANCE;
    }

    public final void execute(Runnable task) {
        executor.execute(task);
    }
}
