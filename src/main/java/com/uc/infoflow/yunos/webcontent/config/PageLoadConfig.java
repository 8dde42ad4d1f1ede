package com.uc.infoflow.yunos.webcontent.config;

import com.uc.framework.PageLoadInfo;

/**
 * How a page opened from the feed loads, chosen by the kind of item it comes from: an article or
 * video item (types other than 2) may come from the cache and loads without the progress bar; any
 * other page loads fresh with it.
 */
public final class PageLoadConfig {
    public static void apply(PageLoadInfo info, int itemType) {
        boolean feedItem = itemType != 2;
        info.useCache = feedItem;
        info.shouldShowProgress = !feedItem;
    }
}
