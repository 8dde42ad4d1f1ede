/*
 * Wraps live sport data as a content item whose card type depends on how many matches the data
 * holds.
 */
package com.uc.sdk.infoflow.core.model.article;

import com.uc.feed.sdk.core.model.article.ContentItem;
import com.uc.feed.model.data.content.SportLiveData;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;

import java.util.ArrayList;
import java.util.List;

/**
 * Live sport: one match shows on a single card, two on a double card.
 */
public class SportLiveItem extends ContentItem {

    public SportLiveItem(SportLiveData data) {
        // Null data is replaced by an empty SportLiveData, so getContents can read its list field
        // without a null check.
        super(data != null ? data : new SportLiveData());
    }

    public final List getContents() {
        List contents = ((SportLiveData) data).contents;
        return contents != null ? contents : new ArrayList();
    }

    @Override
    public int getCardType() {
        // Null contents become an empty list of size 0, so the single card is chosen; two or more
        // matches give the double card.
        return getContents().size() >= 2 ? ChannelTypes.DOUBLE_SPORT_LIVE : ChannelTypes.SINGLE_SPORT_LIVE;
    }
}
