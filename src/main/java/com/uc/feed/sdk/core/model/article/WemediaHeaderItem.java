/*
 * Marks itself as a plain TEXT card and answers true to hasHeaderDivider; its fields hold the
 * title, author icon and follow state.
 */
package com.uc.feed.sdk.core.model.article;

import com.uc.sdk.infoflow.core.constant.ChannelTypes;

/**
 * The header row of a wemedia block.
 */
public class WemediaHeaderItem extends ArticleBase {
    public String headerTitle;
    public String authorIcon;
    public int followState;

    public WemediaHeaderItem() {
        setCardType(ChannelTypes.TEXT);
    }

    @Override
    public boolean hasHeaderDivider() {
        return true;
    }
}
