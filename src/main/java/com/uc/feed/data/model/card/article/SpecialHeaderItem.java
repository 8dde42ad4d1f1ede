package com.uc.feed.data.model.card.article;

import com.uc.feed.sdk.core.model.article.ContentItem;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;

/**
 * The footer row of a special, with its "more" text.
 */
public class SpecialHeaderItem extends ContentItem {
    public String hint;
    public String footTitle;

    public SpecialHeaderItem() {
        setCardType(ChannelTypes.SPECIAL_FOOT);
    }

    @Override
    public boolean isGroupEnd() {
        return true;
    }
}
