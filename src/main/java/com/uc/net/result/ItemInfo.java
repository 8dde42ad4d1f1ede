/*
 * Holds one item's type, name and follow flag, and renders them as JSON with follow written as 1
 * or 0.
 */
package com.uc.net.result;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class ItemInfo {
    public int type = -1;
    public String name;
    public boolean follow;

    public ItemInfo(int type, String name, boolean follow) {
        this.type = type;
        this.name = name;
        this.follow = follow;
    }

    public final JSONObject toJson() {
        JSONObject itemInfo = null;
        // An empty name or the unset type -1 gives null instead of an object.
        if (TextUtils.isEmpty(name) || type == -1) {
            return null;
        }
        try {
            itemInfo = new JSONObject();
            itemInfo.put("type", type);
            itemInfo.put("name", name);
            itemInfo.put("follow", follow ? 1 : 0);
            return itemInfo;
        } catch (JSONException e) {
            return itemInfo;
        }
    }
}
