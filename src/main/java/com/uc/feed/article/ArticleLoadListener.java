package com.uc.feed.article;

import com.uc.feed.article.model.FetchResult;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;

/**
 * Told, on the main thread, of a channel's new rows and of a single article loaded by id.
 */
public interface ArticleLoadListener {
    void onArticlesLoaded(long channelId, FetchResult result);

    /**
     * By default a loaded article is kept, so findArticle finds it.
     */
    default void onArticleLoaded(ArticleItem item) {
        ArticleManager.getInstance().putArticle(item);
    }
}
