package com.uc.infoflow.yunos.base.service;

import android.text.TextUtils;

import com.uc.infoflow.yunos.base.services.AppServices;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.update.manager.UpdateManager;

/**
 * Loads an article's page ahead of a click and keeps it in the page cache. A page already kept, an
 * article without a page or a failed load leaves the cache as it was.
 */
public final class ArticlePreloadTask implements Runnable {
    final AppServices services;
    final ArticleItem article;

    public ArticlePreloadTask(AppServices services, ArticleItem article) {
        this.services = services;
        this.article = article;
    }

    @Override
    public final void run() {
        String url = article.getPageUrl();
        if (TextUtils.isEmpty(url) || services.cacheStore.contains(url)) {
            return;
        }
        try {
            services.cacheStore.put(url, article.getChannelId(), UpdateManager.fetch(url));
        } catch (Exception e) {
            // Not kept: the page loads when it is opened.
        }
    }
}
