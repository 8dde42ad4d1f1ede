/*
 * Wraps a SpecialArticleData as a list row and hands it back through getArticleData.
 */
package com.uc.feed.model.item;

import com.uc.feed.sdk.core.model.article.ContentItem;
import com.uc.sdk.infoflow.core.model.entity.wemedia.SpecialArticleData;

/**
 * A recommended wemedia account.
 */
public class SpecialArticleItem extends ContentItem {

    /**
     * A null argument becomes an empty SpecialArticleData, so a row is never built around null
     * data.
     */
    public SpecialArticleItem(SpecialArticleData data) {
        super(data != null ? data : new SpecialArticleData());
    }

    public final SpecialArticleData getArticleData() {
        return (SpecialArticleData) data;
    }
}
