package com.uc.feed.sdk.core.util;

import com.uc.feed.article.ArticleManager;

/**
 * Whether the articles kept are too old to show after the network changed.
 */
public final class ArticleLoadStrategy {
    /** Articles loaded longer ago than this are dropped on a network change. */
    public static final long MAX_AGE = 30L * 60L * 1000L;
    private static final ArticleLoadStrategy INSTANCE = new ArticleLoadStrategy();

    public static ArticleLoadStrategy getInstance() {
        return INSTANCE;
    }

    public final boolean shouldReset() {
        long last = ArticleManager.getInstance().getLastLoadTime();
        return last > 0L && System.currentTimeMillis() - last > MAX_AGE;
    }
}
