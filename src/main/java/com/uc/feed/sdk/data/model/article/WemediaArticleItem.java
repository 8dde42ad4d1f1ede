/*
 * Wraps wemedia article data in an ArticleItem, with typed getters and setters that read and write
 * fields of that data object directly, so changes such as the followed flag show through the
 * shared data.
 */
package com.uc.feed.sdk.data.model.article;

import com.uc.feed.model.data.WemediaArticle;
import com.uc.feed.model.data.content.WemediaArticleData;
import com.uc.feed.sdk.data.model.image.ImageInfo;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;

import android.text.TextUtils;

/**
 * An article of a wemedia account.
 */
public class WemediaArticleItem extends ArticleItem {

    public WemediaArticleItem(WemediaArticleData data) {
        // Substitutes empty data for null, so getters read default field values instead of
        // failing.
        super(data != null ? data : new WemediaArticleData());
    }

    /**
     * The row for an article of a wemedia block; null when it has no id.
     */
    public static WemediaArticleItem create(WemediaArticle article) {
        // Both a null article and one with a null or empty id give null, so callers must check
        // before adding a row.
        if (article == null || TextUtils.isEmpty(article.id)) {
            return null;
        }
        WemediaArticleItem item = new WemediaArticleItem(article);
        item.prepare();
        return item;
    }

    private WemediaArticleData wemedia() {
        // Casts the data the superclass holds; each constructor here passes WemediaArticleData.
        return (WemediaArticleData) data;
    }

    public final String getName() {
        // Falls back to the author name when name is null or empty, so name "" with authorName "A"
        // gives "A".
        return !TextUtils.isEmpty(wemedia().name) ? wemedia().name : wemedia().authorName;
    }

    public final boolean isFollowed() {
        return wemedia().followed;
    }

    public final void setFollowed(boolean followed) {
        wemedia().followed = followed;
    }

    public final void setHasMoreArticles(boolean hasMore) {
        wemedia().hasMoreArticles = hasMore;
    }

    public final String getHeaderText() {
        return wemedia().headerText;
    }

    public final String getTag() {
        return wemedia().tag;
    }

    public final int getFollowerCount() {
        return wemedia().followerCount;
    }

    public final ImageInfo getAvatar() {
        return wemedia().avatar;
    }

    public final int getArticleCount() {
        return wemedia().articleCount;
    }

    public final String getAuthorId() {
        return wemedia().authorId;
    }
}
