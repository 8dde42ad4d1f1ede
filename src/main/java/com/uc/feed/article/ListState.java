package com.uc.feed.article;

import com.uc.feed.sdk.core.model.article.ArticleBase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The rows of one channel as shown, with indexes by id and by group, the ids pinned by the
 * last refresh, the row pinned above the list (anchor) and the paging state.
 */
public final class ListState {
    public final List items = new ArrayList();
    /** The same list as items. */
    public final List articles = items;
    public final HashMap idIndex = new HashMap();
    public final HashMap groupIndex = new HashMap();
    public final List marked = new ArrayList();
    public ArticleBase anchor;
    /** How many rows the last refresh brought; 0 after they were seen. */
    public int newCount;
    public int state;
    public long updateTime;
    public String recoId;

    public final void markId(String id) {
        if (!marked.contains(id)) {
            marked.add(id);
        }
    }

    public final void setNewCount(int count) {
        newCount = count;
    }

    public final int size() {
        return items.size();
    }

    public final ArticleBase get(int index) {
        return index >= 0 && index < items.size() ? (ArticleBase) items.get(index) : null;
    }
}
