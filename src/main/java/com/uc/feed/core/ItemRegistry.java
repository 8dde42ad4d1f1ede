package com.uc.feed.core;

import android.text.TextUtils;

import com.uc.feed.sdk.core.model.article.ArticleBase;

import java.util.HashMap;
import java.util.Map;

/**
 * Knows every row made from the server's content by id, so an article opened or counted
 * elsewhere is the row the list shows. Rows without an id are refused.
 */
public final class ItemRegistry {
    private static final ItemRegistry INSTANCE = new ItemRegistry();
    private final Map items = new HashMap();
    private final Map groupMembers = new HashMap();

    public static ItemRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the row, or null when it has no id. A grouped row is also filed under its group.
     */
    public final synchronized ArticleBase register(ArticleBase item, boolean grouped) {
        if (item == null || TextUtils.isEmpty(item.getId())) {
            return null;
        }
        items.put(item.getId(), item);
        if (grouped && !TextUtils.isEmpty(item.getGroupId())) {
            groupMembers.put(item.getKey(), item.getGroupId());
        }
        return item;
    }

    public final synchronized ArticleBase find(String id) {
        return id == null ? null : (ArticleBase) items.get(id);
    }
}
