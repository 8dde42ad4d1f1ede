package com.uc.feed.core;

import com.uc.feed.core.config.ListKeys;
import com.uc.feed.sdk.core.model.article.ArticleBase;

import java.util.List;
import java.util.Map;

/**
 * Gives rows the properties of the list they join: the channel given under
 * ListKeys.TIMESTAMP, and, for rows not yet published, the time they arrived.
 */
public final class ItemPublisher {
    private static final ItemPublisher INSTANCE = new ItemPublisher();

    public static ItemPublisher getInstance() {
        return INSTANCE;
    }

    public final void publish(List items, Map properties, boolean wholeList) {
        if (items == null) {
            return;
        }
        Object channel = properties == null ? null : properties.get(ListKeys.TIMESTAMP);
        long now = System.currentTimeMillis();
        for (Object obj : items) {
            if (!(obj instanceof ArticleBase)) {
                continue;
            }
            ArticleBase item = (ArticleBase) obj;
            if (channel instanceof Long) {
                item.setChannelId((Long) channel);
            }
            if (!wholeList && item.getTimestamp() == 0L) {
                item.setTimestamp(now);
            }
        }
    }
}
