package com.uc.feed.model.item;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;

/**
 * The closing row of a wemedia block, linking to the account.
 */
public class WemediaLinkItem extends ArticleBase {
    public String url;
    public String authorName;
    public String authorIcon;
    public int followState;

    public WemediaLinkItem() {
        setCardType(ChannelTypes.TEXT);
    }

    @Override
    public boolean isGroupEnd() {
        return true;
    }
}
