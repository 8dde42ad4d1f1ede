package com.uc.sdk.infoflow.core.model.article;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;

/**
 * The interest card queued for the recommend channel until its next load; the guide's interest
 * page removes it by its id.
 */
public class ArticleEntry extends ArticleBase {
    public ArticleEntry() {
        setCardType(ChannelTypes.INTEREST_IMAGE_CARD);
        setId("uc_client_interest_card_id");
    }
}
