/*
 * Told which article row the reader tapped.
 */
package com.uc.feed.sdk.core.article;

import com.uc.sdk.infoflow.data.model.article.ArticleItem;

public interface ArticleClickListener {
    void onArticleClicked(ArticleItem item);
}
