package com.uc.feed.sdk.core.util;

/**
 * The clock the feed uses.
 */
public final class TimeUtil {
    public static long currentTime() {
        return System.currentTimeMillis();
    }
}
