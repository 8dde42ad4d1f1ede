package com.uc.common.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * The feed's in-memory cache: entries by type and key, and the time each channel was cached.
 * An entry never cached reads as null, a channel never cached as time 0.
 */
public final class CacheManager {
    private static final CacheManager sInstance = new CacheManager();
    private final Map<String, Object> entries = new HashMap<String, Object>();
    private final Map<Long, Long> timestamps = new HashMap<Long, Long>();

    public static CacheManager getInstance() {
        return sInstance;
    }

    @SuppressWarnings("unchecked")
    public final synchronized <T> T query(int type, String key) {
        return (T) entries.get(type + ":" + key);
    }

    public final synchronized long getTimestamp(long channelId) {
        Long time = timestamps.get(channelId);
        return time == null ? 0L : time;
    }

    /** The feed records here, in seconds, when it stored a channel's articles. */
    public final synchronized void setTimestamp(long channelId, long seconds) {
        timestamps.put(channelId, seconds);
    }
}
