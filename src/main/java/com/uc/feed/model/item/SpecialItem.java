package com.uc.feed.model.item;

import com.uc.feed.sdk.core.model.article.ContentItem;
import com.uc.feed.model.data.content.SpecialData;

import java.util.ArrayList;
import java.util.List;

/**
 * A special; the list shows it as a group row, its members and a footer row.
 */
public class SpecialItem extends ContentItem {

    public SpecialItem(SpecialData data) {
        super(data != null ? data : new SpecialData());
    }

    public final SpecialData getSpecialData() {
        return (SpecialData) data;
    }

    /**
     * The members; never null.
     */
    public final List getMembers() {
        if (getSpecialData().members == null) {
            getSpecialData().members = new ArrayList();
        }
        return getSpecialData().members;
    }
}
