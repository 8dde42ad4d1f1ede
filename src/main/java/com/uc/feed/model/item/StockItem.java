/*
 * Wraps StockData as a list row shown with the TEXT card type.
 */
package com.uc.feed.model.item;

import com.uc.feed.sdk.core.model.article.ContentItem;
import com.uc.feed.model.data.content.StockData;
import com.uc.sdk.infoflow.core.constant.ChannelTypes;

/**
 * A stock quote row.
 */
public class StockItem extends ContentItem {

    public StockItem(StockData data) {
        super(data != null ? data : new StockData());
        // Set after super, so the row always uses the TEXT card type.
        setCardType(ChannelTypes.TEXT);
    }
}
