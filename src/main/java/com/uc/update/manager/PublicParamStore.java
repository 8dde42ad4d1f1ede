/*
 * Keeps the public params in memory (params) and in the "public_params" preferences, so stored
 * values reach params only after load and setParam writes both places. As a ParamProvider it hands
 * UpdateManager a copy for each request; as an UpdateListener it copies the ids the server
 * returned in a successful result.
 */
package com.uc.update.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.base.system.app.AppContextHolder;
import com.uc.update.UpdateListener;
import com.uc.update.UpdateResult;

import java.util.HashMap;
import java.util.Map;

/**
 * The public params sent with every update request (sn, sn2, dn, cp_param...), kept in the
 * SharedPreferences file "public_params". The ids the update server hands out arrive with its
 * responses.
 */
public final class PublicParamStore implements ParamProvider, UpdateListener {
    /**
     * Only these names are taken from a response's data; its other keys are left to other
     * listeners.
     */
    private static final String[] SERVER_IDS = {"sn", "sn2", "dn", "cp_param"};
    private static PublicParamStore instance;
    public final HashMap params = new HashMap();

    public static synchronized PublicParamStore getInstance() {
        if (instance == null) {
            instance = new PublicParamStore();
        }
        return instance;
    }

    private static SharedPreferences prefs() {
        return AppContextHolder.getApplicationContext().getSharedPreferences("public_params", Context.MODE_PRIVATE);
    }

    public final synchronized void load() {
        // Stored values overwrite same-named entries in params; names set only in memory stay.
        params.putAll(prefs().getAll());
    }

    /** "" when unset. */
    public final synchronized String getParam(String name) {
        Object value = params.get(name);
        return value == null ? "" : String.valueOf(value);
    }

    public final synchronized void setParam(String name, String value) {
        params.put(name, value);
        // commit writes synchronously while the lock is held, so memory and preferences change
        // together.
        prefs().edit().putString(name, value).commit();
    }

    @Override
    public final synchronized Map getParams() {
        // A copy, so the request builder can read it without the lock and later setParam calls do
        // not change a query already being built.
        return new HashMap(params);
    }

    @Override
    public final void onUpdate(UpdateResult result) {
        // A failed request (error -1, null data) changes nothing.
        if (result.error == 0 && result.mData instanceof Map) {
            Map data = (Map) result.mData;
            for (String name : SERVER_IDS) {
                Object value = data.get(name);
                // A missing or empty value keeps the stored id; for example, a response without
                // "sn" leaves the old sn in place.
                if (value != null && String.valueOf(value).length() > 0) {
                    setParam(name, String.valueOf(value));
                }
            }
        }
    }
}
