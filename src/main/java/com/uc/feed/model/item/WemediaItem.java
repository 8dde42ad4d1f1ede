/*
 * Wraps a wemedia block's data as a list row. It ensures the article list exists and picks a
 * display name.
 */
package com.uc.feed.model.item;

import com.uc.feed.sdk.core.model.article.ContentItem;
import com.uc.feed.model.data.content.WemediaData;

import android.text.TextUtils;

/**
 * A wemedia block; the list shows its articles between a header and a link row.
 */
public class WemediaItem extends ContentItem {

    public WemediaItem(WemediaData data) {
        super(data != null ? data : new WemediaData());
        // Done once here, so readers of articles need no null check afterwards.
        if (getWemediaData().articles == null) {
            getWemediaData().articles = new java.util.ArrayList();
        }
    }

    public final WemediaData getWemediaData() {
        return (WemediaData) data;
    }

    public final String getHeaderTitle() {
        return getWemediaData().headerTitle;
    }

    public final String getName() {
        // Falls back to authorName when name is null or empty. For example, name "" and authorName
        // "B" gives "B".
        return !TextUtils.isEmpty(getWemediaData().name) ? getWemediaData().name : getWemediaData().authorName;
    }
}
