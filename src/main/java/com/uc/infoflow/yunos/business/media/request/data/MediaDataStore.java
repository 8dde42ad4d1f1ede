/*
 * Keeps album details in memory and mirrors them to private shared preferences, and gives the
 * memory thresholds for two qualities. The lazily built singleton loads every stored entry on
 * creation, putFollowInfo changes only the in-memory map, and saveData writes the map back, so
 * changes last only after saveData runs.
 */
package com.uc.infoflow.yunos.business.media.request.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.base.system.app.AppContextHolder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The albums the server told about (poster, title and type by album id), kept in preferences so
 * they last across starts, and the memory a device needs for each quality.
 */
public final class MediaDataStore {
    /**
     * Name of the preferences file; each entry's key is an album id and its value is JSON text.
     */
    private static final String PREFS = "media_follow";
    /** Memory, in MB, a device needs for the high and the super quality. */
    private static final long HD_REQ_MEM = 1024L;
    /**
     * In MB, like HD_REQ_MEM: 2048 is returned by getSdReqMem.
     */
    private static final long SD_REQ_MEM = 2048L;

    private static MediaDataStore instance;
    /**
     * Album id as a String mapped to that album's JSON text.
     */
    private final Map albums = new HashMap();

    private MediaDataStore() {
        // With no application context yet, the map starts empty and nothing is loaded later.
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            for (Iterator it = prefs.getAll().entrySet().iterator(); it.hasNext();) {
                Map.Entry entry = (Map.Entry) it.next();
                albums.put(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Synchronized so concurrent first calls build one instance only.
     */
    public static synchronized MediaDataStore getInstance() {
        if (instance == null) {
            instance = new MediaDataStore();
        }
        return instance;
    }

    public static long getHdReqMem() {
        return HD_REQ_MEM;
    }

    public static long getSdReqMem() {
        return SD_REQ_MEM;
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder.getApplicationContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Builds JSON from the arguments, with null strings stored as "": putFollowInfo(42, null, "A",
     * 2) maps "42" to a JSON object with poster "", title "A" and type 2, replacing any earlier
     * entry for 42.
     */
    public final synchronized void putFollowInfo(int albumId, String posterUrl, String title, int type) {
        JSONObject album = new JSONObject();
        try {
            album.put("poster", posterUrl == null ? "" : posterUrl);
            album.put("title", title == null ? "" : title);
            album.put("type", type);
        } catch (JSONException e) {
            // If the JSON cannot be built, nothing is stored and the old entry, if any, stays.
            return;
        }
        albums.put(String.valueOf(albumId), album.toString());
    }

    /**
     * Writes every album in the map through one editor; entries are only added or replaced, never
     * removed.
     */
    public final synchronized void saveData() {
        SharedPreferences prefs = prefs();
        if (prefs == null) {
            // Without a context nothing is written, and the map keeps its entries for a later
            // call.
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (Iterator it = albums.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            editor.putString((String) entry.getKey(), (String) entry.getValue());
        }
        // apply updates the preferences in memory at once and writes to disk in the background, so
        // the caller does not wait.
        editor.apply();
    }
}
