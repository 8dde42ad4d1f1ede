package com.uc.feed.data.model.card.article;

import com.uc.feed.sdk.core.model.article.ContentItem;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;
import com.uc.sdk.infoflow.data.model.item.ArticleLink;

/**
 * The head row of a special.
 */
public class SpecialGroupItem extends ContentItem {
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
