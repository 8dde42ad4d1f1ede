package com.uc.feed.sdk.core.article.model;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;

/**
 * The row that opens the wemedia page.
 */
public class WemediaEntryItem extends ArticleBase {
    public WemediaEntryItem() {
        setCardType(ChannelTypes.TEXT);
    }
}
