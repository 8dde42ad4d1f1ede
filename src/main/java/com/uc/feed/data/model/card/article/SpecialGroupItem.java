package com.uc.feed.data.model.card.article;

import com.uc.feed.core.sdk.model.item.SpecialLinkItem;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.sdk.infoflow.data.model.item.ArticleLink;

/**
 * The head row of a special: a row that opens the special.
 */
public class SpecialGroupItem extends SpecialLinkItem {
    public String badge;
    public String footer;
    public ArticleLink banner;

    public SpecialGroupItem() {
        setCardType(ChannelTypes.SPECIAL_HEAD);
    }

    @Override
    public boolean hasHeaderDivider() {
        return true;
    }
}
