/*
 * Pending tasks are kept as Long times in one static set, and every method synchronizes on the
 * class. Two tasks made at the same time share one entry, so done for one clears both.
 */
package com.uc.sdk.core.common.util;

import java.util.HashSet;
import java.util.Set;

/**
 * Tasks still waiting, by the time they were made.
 */
public final class TaskChecker {
    private static final Set PENDING = new HashSet();

    public static synchronized void add(long time) {
        PENDING.add(Long.valueOf(time));
    }

    public static synchronized void done(long time) {
        PENDING.remove(Long.valueOf(time));
    }

    public static synchronized boolean isPending(long time) {
        return PENDING.contains(Long.valueOf(time));
    }
}
