/*
 * Keeps the ids of opened articles in one shared insertion-ordered set and passes each to
 * ReadStatsManager.
 */
package com.uc.feed.core.sdk.history;

import com.uc.feed.sdk.core.data.stats.ReadStatsManager;

import java.util.LinkedHashSet;

/**
 * The articles the reader opened; each is also noted for the read statistics.
 */
public final class ReadHistory {
    private static final ReadHistory INSTANCE = new ReadHistory();
    private final LinkedHashSet ids = new LinkedHashSet();

    public static ReadHistory getInstance() {
        return INSTANCE;
    }

    public final void add(String articleId) {
        // A null id is neither kept nor recorded.
        if (articleId == null) {
            return;
        }
        synchronized (this) {
            ids.add(articleId);
        }
        // This runs outside the lock on every call, so an id already in the set is recorded again.
        ReadStatsManager.getInstance().record(articleId);
    }

    public final synchronized boolean contains(String articleId) {
        return ids.contains(articleId);
    }
}
