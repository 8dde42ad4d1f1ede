package com.uc.config.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads a list package: {"items":[{"host":"..."}, ...]} in UTF-8.
 */
public final class ConfigParser {
    public ArrayList items = new ArrayList();

    /** false when data is not such a list; items is then left empty. */
    public final boolean parse(byte[] data) {
        items.clear();
        try {
            JSONArray array = new JSONObject(new String(data, "UTF-8")).getJSONArray("items");
            for (int i = 0; i < array.length(); i++) {
                ConfigItem item = new ConfigItem();
                item.host = array.getJSONObject(i).optString("host", null);
                items.add(item);
            }
            return true;
        } catch (Exception e) {
            items.clear();
            return false;
        }
    }
}
