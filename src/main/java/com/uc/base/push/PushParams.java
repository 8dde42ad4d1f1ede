/*
 * Wraps one multi-process SharedPreferences file of push settings behind static accessors and
 * opens it on first use. Strings are stored encoded by CodecUtil and decoded on read, while
 * booleans and longs are stored raw. The boolean and string put methods compare the old value with
 * the new one and call notifyListeners when they differ, before writing.
 */
package com.uc.base.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.codec.CodecUtil;
import com.uc.base.util.text.StringUtils;
import com.uc.base.util.temp.DensityUtil;

import java.util.ArrayList;

public final class PushParams {
    private static SharedPreferences prefs = null;
    private static ArrayList listeners = new ArrayList();

    private static void ensurePrefs() {
        if (prefs == null) {
            // Every accessor calls ensurePrefs first.
            prefs = AppContextHolder.getApplicationContext().getSharedPreferences("push_param_prefs", Context.MODE_MULTI_PROCESS);
        }
    }

    public static void putBoolean(String key, boolean value) {
        boolean changed = true;
        ensurePrefs();
        boolean oldValue = getBoolean(key, false);
        // This test holds exactly when the old value equals the new one. Example: old false (which
        // is also how an absent key reads) and new true give (false || false), so changed stays
        // true.
        if ((oldValue || !value) && (!oldValue || value)) {
            changed = false;
        }
        if (changed) {
            Boolean.valueOf(oldValue);
            Boolean.valueOf(value);
            notifyListeners();
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, value);
        DensityUtil.applyEditor(edit);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        ensurePrefs();
        return prefs.getBoolean(key, defaultValue);
    }

    public static void putString(String key, String value) {
        putStringInternal(key, value, false);
    }

    public static void putStringInternal(String key, String value, boolean commitNow) {
        ensurePrefs();
        // The comparison uses decoded text. An absent key reads as "", so storing "" on an absent
        // key counts as unchanged.
        if (!StringUtils.equals(getString(key), value)) {
            notifyListeners();
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, CodecUtil.encode(value));
        // commitNow selects a synchronous commit instead of the editor helper.
        if (commitNow) {
            edit.commit();
        } else {
            DensityUtil.applyEditor(edit);
        }
    }

    public static String getString(String key) {
        ensurePrefs();
        String encoded = prefs.getString(key, "");
        // An empty or absent entry returns "" without being decoded.
        return !StringUtils.isEmpty(encoded) ? CodecUtil.decode(encoded) : "";
    }

    public static long getLong(String key, long defaultValue) {
        ensurePrefs();
        return prefs.getLong(key, defaultValue);
    }

    /**
     * Long writes skip the change check.
     */
    public static void putLong(String key, long value) {
        ensurePrefs();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(key, value);
        DensityUtil.applyEditor(edit);
    }

    private static void notifyListeners() {
        for (Object listener : listeners) {
        }
    }
}
