/*
 * Turns the emotion package's bytes into EmotionEntry objects, one for each array element and in
 * the same order. Each call replaces the previous result. It returns false, with entries empty,
 * when the bytes are null or are not UTF-8 JSON of that shape.
 */
package com.uc.config.model;

import android.util.Base64;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the emotion package: {"entries":[{"id", "type", "icon" (base64), "icon_name",
 * "start_time", "end_time"}, ...]} in UTF-8.
 */
public final class EmotionListParser {
    public ArrayList entries = new ArrayList();

    public final boolean parse(byte[] data) {
        entries.clear();
        try {
            JSONArray array = new JSONObject(new String(data, "UTF-8")).getJSONArray("entries");
            for (int i = 0; i < array.length(); i++) {
                JSONObject entryJson = array.getJSONObject(i);
                EmotionEntry entry = new EmotionEntry();
                entry.id = entryJson.optString("id", null);
                // Missing fields do not fail the parse: type and both times read as 0, and the
                // strings and the icon as null.
                entry.type = entryJson.optInt("type");
                String icon = entryJson.optString("icon", null);
                // An icon that is not valid base64 throws, and that fails the whole package.
                entry.iconBytes = icon == null ? null : Base64.decode(icon, Base64.DEFAULT);
                entry.iconName = entryJson.optString("icon_name", null);
                entry.startTime = entryJson.optLong("start_time");
                entry.endTime = entryJson.optLong("end_time");
                entries.add(entry);
            }
            return true;
        } catch (Exception e) {
            // Drops the entries read before the failing element, so a partly read list is never
            // left behind.
            entries.clear();
            return false;
        }
    }
}
