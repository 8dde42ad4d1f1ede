package com.uc.base.push;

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
            // Mode 4 is Context.MODE_MULTI_PROCESS; every accessor calls ensurePrefs first.
            prefs = AppContextHolder.getApplicationContext().getSharedPreferences("push_param_prefs", 4);
        }
    }

    public static void putBoolean(String str, boolean z) {
        boolean z2 = true;
        ensurePrefs();
        boolean z3 = getBoolean(str, false);
        // Listeners fire only when the value flips; an absent key reads as false, so a first write
        // of false notifies nobody.
        if ((z3 || !z) && (!z3 || z)) {
            z2 = false;
        }
        if (z2) {
            Boolean.valueOf(z3);
            Boolean.valueOf(z);
            notifyListeners();
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(str, z);
        DensityUtil.applyEditor(edit);
    }

    public static boolean getBoolean(String str, boolean z) {
        ensurePrefs();
        return prefs.getBoolean(str, z);
    }

    public static void putString(String str, String str2) {
        putStringInternal(str, str2, false);
    }

    public static void putStringInternal(String str, String str2, boolean z) {
        ensurePrefs();
        // Compared against the decoded value; a missing key reads as "", while the stored value is
        // encoded.
        if (!StringUtils.equals(getString(str), str2)) {
            notifyListeners();
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(str, CodecUtil.encode(str2));
        // z selects a synchronous commit instead of the editor helper.
        if (z) {
            edit.commit();
        } else {
            DensityUtil.applyEditor(edit);
        }
    }

    public static String getString(String str) {
        ensurePrefs();
        String string = prefs.getString(str, "");
        // An absent or empty entry returns "" without decoding.
        return !StringUtils.isEmpty(string) ? CodecUtil.decode(string) : "";
    }

    public static long getLong(String str, long j) {
        ensurePrefs();
        return prefs.getLong(str, j);
    }

    public static void putLong(String str, long j) {
        ensurePrefs();
        SharedPreferences.Editor edit = prefs.edit();
        edit.putLong(str, j);
        DensityUtil.applyEditor(edit);
    }

    private static void notifyListeners() {
        for (Object listener : listeners) {
        }
    }
}
