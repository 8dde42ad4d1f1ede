package com.uc.feed.sdk.core.model.item;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;

/**
 * A card the home channel opens on its own.
 */
public class CardItem extends ArticleBase {
    public CardItem() {
        setCardType(ChannelTypes.TEXT);
    }
}
