package com.uc.feed.sdk.core.model.item;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;

/**
 * The guide row shown on first use.
 */
public class FirstGuideItem extends ArticleBase {
    public FirstGuideItem() {
        setCardType(ChannelTypes.INTEREST_CATEGORY_CARD);
    }
}
