/*
 * Reads and writes ints, longs, strings and booleans in SharedPreferences. The forms taking a
 * context and file name do the work, and the key-only forms pass mContext and the settings file to
 * them. CoreInit.init sets mContext. Until then, prefs falls back to AppContextHolder's
 * application context. Every write uses apply, so it shows in memory at once and reaches disk
 * later.
 */
package com.uc.base.util.temp;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.base.system.app.AppContextHolder;
import com.uc.settings.SettingFlags;

/**
 * The app's key-value store in SharedPreferences. Calls without a file name use the settings
 * file (SettingFlags.PREFS_NAME), so they share their values with the settings classes.
 */
public final class StatsRecorder {
    private static final String MAIN_STORE = SettingFlags.PREFS_NAME;
    /**
     * Set by CoreInit.init to the application context; while null, prefs supplies a context
     * instead.
     */
    public static Context mContext;

    private static SharedPreferences prefs(Context context, String name) {
        // A null context falls back to the application context, so the key-only calls still work
        // before mContext is set.
        Context c = context != null ? context : AppContextHolder.getApplicationContext();
        return c.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String name, String key, int defaultValue) {
        return prefs(context, name).getInt(key, defaultValue);
    }

    public static long getLong(Context context, String name, String key, long defaultValue) {
        return prefs(context, name).getLong(key, defaultValue);
    }

    public static String getString(Context context, String name, String key, String defaultValue) {
        return prefs(context, name).getString(key, defaultValue);
    }

    /**
     * Private, so outside code reaches booleans only through the key-only forms on the settings
     * file.
     */
    private static boolean getBoolean(Context context, String name, String key, boolean defaultValue) {
        return prefs(context, name).getBoolean(key, defaultValue);
    }

    public static void putInt(Context context, String name, String key, int value) {
        // apply returns without waiting for the disk write; a read right after still sees the new
        // value.
        prefs(context, name).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String name, String key, long value) {
        prefs(context, name).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String name, String key, String value) {
        prefs(context, name).edit().putString(key, value).apply();
    }

    private static void putBoolean(Context context, String name, String key, boolean value) {
        prefs(context, name).edit().putBoolean(key, value).apply();
    }

    /**
     * A key never written reads as 0.
     */
    public static int getInt(String key) {
        return getInt(mContext, MAIN_STORE, key, 0);
    }

    /**
     * Same as getInt: a missing key gives 0.
     */
    public static int readCount(String key) {
        return getInt(key);
    }

    public static void putInt(String key, int value) {
        putInt(mContext, MAIN_STORE, key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return getLong(mContext, MAIN_STORE, key, defaultValue);
    }

    /**
     * A missing key reads as 0, as in getLongValue.
     */
    public static long getLong(String key) {
        return getLong(key, 0L);
    }

    public static long getLongValue(String key) {
        return getLong(key, 0L);
    }

    public static void putLong(String key, long value) {
        putLong(mContext, MAIN_STORE, key, value);
    }

    public static void setLong(String key, long value) {
        putLong(key, value);
    }

    public static String getString(String key, String defaultValue) {
        return getString(mContext, MAIN_STORE, key, defaultValue);
    }

    /**
     * A missing key gives "" rather than null, so callers can call string methods on the result.
     */
    public static String getStringValue(String key) {
        return getString(key, "");
    }

    public static void putString(String key, String value) {
        putString(mContext, MAIN_STORE, key, value);
    }

    public static void setStringValue(String key, String value) {
        putString(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return getBoolean(mContext, MAIN_STORE, key, defaultValue);
    }

    /**
     * A missing key reads as false.
     */
    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        putBoolean(mContext, MAIN_STORE, key, value);
    }

    /**
     * Stores true under key; setFlag and record do the same, and only setBoolean(key, false)
     * clears it.
     */
    public static void setFlag(String key) {
        setBoolean(key, true);
    }

    public static void record(String key) {
        setBoolean(key, true);
    }
}
