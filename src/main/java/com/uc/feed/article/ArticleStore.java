/*
 * Wraps one ArticleList with bounds-checked access; StoreHolder builds it through the
 * package-private byte constructor.
 */
package com.uc.feed.article;

import com.uc.feed.sdk.core.model.article.ArticleBase;

public final class ArticleStore {
    public ArticleList list;

    ArticleStore(byte b) {
        this();
    }

    private ArticleStore() {
        list = new ArticleList();
    }

    public final ArticleBase getArticle(int index) {
        ArticleList article_list = this.list;
        // An index outside 0..size-1 returns null; on an empty list size-1 is -1, so every index
        // does.
        if (index >= 0 && index <= article_list.articles.size() - 1) {
            return (ArticleBase) article_list.articles.get(index);
        }
        return null;
    }

    public final int getSize() {
        return this.list.articles.size();
    }

}
