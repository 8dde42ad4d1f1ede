/*
 * Stores a record's three ints as one comma-joined string under the key type + ":" + key. For
 * example, type 3 and key "a" store "1,0,0" under "3:a", and get splits and parses that string
 * back.
 */
package com.uc.sync.client.core.store;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.base.system.app.AppContextHolder;
import com.uc.sync.client.core.model.record.StateRecord;

/**
 * Keeps state records by type and key in the SharedPreferences file "sync_state" (as
 * "value,value2,value3" under "type:key").
 */
public final class StateStore {
    private static final StateStore instance = new StateStore();

    public static StateStore getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getApplicationContext().getSharedPreferences("sync_state", Context.MODE_PRIVATE);
    }

    /** null when nothing is stored under type and key. */
    public final StateRecord get(int type, String key) {
        String stored = prefs().getString(type + ":" + key, null);
        if (stored == null) {
            return null;
        }
        // Fewer than three parts or a non-number throws, and that exception is caught and reported
        // as null.
        String[] values = stored.split(",");
        StateRecord record = StateRecord.create(key, type);
        try {
            record.setValues(Integer.parseInt(values[0]), Integer.parseInt(values[1]), Integer.parseInt(values[2]));
        } catch (RuntimeException e) {
            return null;
        }
        return record;
    }

    public final void put(int type, String key, StateRecord record) {
        // The record's own key and type are ignored; it is stored under the arguments, and the
        // write is applied asynchronously.
        prefs().edit().putString(type + ":" + key, record.value + "," + record.value2 + "," + record.value3).apply();
    }
}
