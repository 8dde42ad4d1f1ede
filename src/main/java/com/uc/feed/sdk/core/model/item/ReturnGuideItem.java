package com.uc.feed.sdk.core.model.item;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;

/**
 * The guide row shown to a returning reader.
 */
public class ReturnGuideItem extends ArticleBase {
    public ReturnGuideItem() {
        setCardType(ChannelTypes.INTEREST_TEXT_CARD);
    }
}
