package com.uc.infoflow.yunos.base.services.cache;

import com.uc.base.system.app.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The disk cache of preloaded article pages: one file a page in directory (article_cache under
 * the app's cache dir), entries from key to file, counter the pages stored, and for each channel
 * the time, in seconds, a page of it was last stored (0 when never).
 */
public final class CacheStore {
    private static CacheStore sInstance;

    public final File directory;
    public final Map<String, File> entries = new ConcurrentHashMap<String, File>();
    public final AtomicInteger counter = new AtomicInteger();
    private final Map<Long, Long> timestamps = new ConcurrentHashMap<Long, Long>();

    private CacheStore(File directory) {
        this.directory = directory;
    }

    public static synchronized CacheStore getInstance() {
        if (sInstance == null) {
            sInstance = new CacheStore(new File(AppContextHolder.getApplicationContext().getCacheDir(), "article_cache"));
        }
        return sInstance;
    }

    public final boolean contains(String key) {
        return entries.containsKey(key);
    }

    /** Stores a page of a channel under key. */
    public final void put(String key, long channelId, byte[] page) throws IOException {
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("can't make " + directory);
        }
        File file = new File(directory, Integer.toHexString(key.hashCode()) + "_" + key.length());
        FileOutputStream out = new FileOutputStream(file);
        try {
            out.write(page);
        } finally {
            out.close();
        }
        if (entries.put(key, file) == null) {
            counter.incrementAndGet();
        }
        timestamps.put(channelId, System.currentTimeMillis() / 1000L);
    }

    public final long getTimestamp(long channelId) {
        Long time = timestamps.get(channelId);
        return time == null ? 0L : time;
    }
}
