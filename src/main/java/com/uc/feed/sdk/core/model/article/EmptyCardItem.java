package com.uc.feed.sdk.core.model.article;

import com.uc.sdk.infoflow.core.constant.ChannelTypes;

/**
 * The row an empty list shows.
 */
public class EmptyCardItem extends ArticleBase {
    public EmptyCardItem() {
        setCardType(ChannelTypes.EMPTY_CARD);
    }
}
