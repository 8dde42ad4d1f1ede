package com.uc.feed.sdk.core.data;

import android.text.TextUtils;

import com.uc.settings.SettingFlags;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists of channel ids kept by name in the app's settings, so they outlive the process (the app
 * ends its process when its activity goes); "a" holds the channels the reader removed,
 * "selected" those the reader kept.
 */
public final class ChannelDataStore {
    private static final String KEY_PREFIX = "channel_ids_";

    public static synchronized void saveIdList(String name, List<Long> ids) {
        SettingFlags.setStringValue(KEY_PREFIX + name, ids == null ? "" : TextUtils.join(",", ids));
        SettingFlags.flush();
    }

    public static synchronized List getIdList(String name) {
        List list = new ArrayList();
        String value = SettingFlags.getStringValue(KEY_PREFIX + name);
        if (!TextUtils.isEmpty(value)) {
            for (String id : value.split(",")) {
                list.add(Long.valueOf(id));
            }
        }
        return list;
    }
}
