package com.uc.feed.model.item;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;

/**
 * Marks where the rows loaded before the last refresh begin.
 */
public class PlaceholderItem extends ArticleBase {
    public PlaceholderItem() {
        setCardType(ChannelTypes.PLACEHOLDER);
    }
}
