package com.uc.sdk.infoflow.core.model.article;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;

/**
 * An entry queued for the recommend channel until its next load.
 */
public class ArticleEntry extends ArticleBase {
    public ArticleEntry() {
        setCardType(ChannelTypes.EMPTY_CARD);
    }
}
