package com.uc.feed.sdk.core.data;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Lists of channel ids kept by name; "a" holds the channels the reader removed.
 */
public final class ChannelDataStore {
    private static final HashMap LISTS = new HashMap();

    public static synchronized void saveIdList(String name, List<Long> ids) {
        LISTS.put(name, ids == null ? new ArrayList() : new ArrayList(ids));
    }

    public static synchronized List getIdList(String name) {
        List list = (List) LISTS.get(name);
        return list == null ? new ArrayList() : new ArrayList(list);
    }
}
