package com.uc.feed.sdk.core.model.item;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;

/**
 * The guide row of the hot channel.
 */
public class HotGuideItem extends ArticleBase {
    public HotGuideItem() {
        setCardType(ChannelTypes.INTEREST_SPORTS_CARD);
    }
}
