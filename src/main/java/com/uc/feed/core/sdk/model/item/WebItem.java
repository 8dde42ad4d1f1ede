package com.uc.feed.core.sdk.model.item;

import com.uc.feed.sdk.core.model.article.ArticleBase;

/**
 * A row that opens a web page.
 */
public class WebItem extends ArticleBase {
    public String url;
}
