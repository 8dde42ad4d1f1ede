/*
 * Reads and writes typed settings through one PreferenceStore, which looks up its
 * SharedPreferences file from the application context each time it needs it. Every method except
 * the one-argument getInt goes straight to that store.
 */
package com.uc.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.base.system.app.AppContextHolder;
import com.uc.settings.PreferenceStore;
import com.uc.settings.SettingFlags;

/**
 * The app's settings under the callers' keys: the same SharedPreferences file as SettingFlags, so
 * a value written under one name is read under the other.
 */
public final class Settings {

    /**
     * This field is package-visible so that SettingsModel can open the file ahead of use. The file
     * is named SettingFlags.PREFS_NAME and is private to the app.
     */
    static final PreferenceStore store = new PreferenceStore() {
        @Override
        public SharedPreferences getSharedPreferences() {
            Context context = AppContextHolder.getApplicationContext();
            // Until the application context is set, this gives null instead of a file.
            return context == null ? null : context.getSharedPreferences(SettingFlags.PREFS_NAME, Context.MODE_PRIVATE);
        }
    };

    public static boolean getBoolean(String key, boolean defaultValue) {
        return store.getBooleanValue(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        store.setBooleanValue(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return store.getIntValue(key, defaultValue);
    }

    /** The cloud value of that name (see CloudConfig). */
    public static int getInt(String key) {
        // Unlike getInt(key, defaultValue), this never touches the settings file. An unset or
        // non-numeric cloud param gives 0.
        return CloudConfig.getInt(key);
    }

    public static void setIntValue(String key, int value) {
        store.setIntValue(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return store.getLongValue(key, defaultValue);
    }

    /**
     * Preferences.put writes through here, and getLong reads the value back.
     */
    public static void setLong(String key, long value) {
        store.setLongValue(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return store.getStringValue(key, defaultValue);
    }

    public static void setStringValue(String key, String value) {
        store.setStringValue(key, value);
    }
}
