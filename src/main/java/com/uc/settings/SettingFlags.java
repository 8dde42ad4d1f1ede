/*
 * Routes every static getter and setter through one PreferenceStore bound to the file named by
 * PREFS_NAME. The store's fallbacks therefore apply: an empty key, no application context or a
 * wrongly typed value gives the default, and writes are applied asynchronously. Many methods are
 * plain aliases of each other, such as getFlag and getBoolean, putLong and setLongValue, putString
 * and setStringValue. The singleton exists to serve the ParamProvider interface, and getParams
 * reads the same file.
 */
package com.uc.settings;

import android.content.Context;
import android.content.SharedPreferences;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.system.app.screen.ViewStateHelper;
import com.uc.update.manager.ParamProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's settings: values under the callers' keys in the SharedPreferences file that the code
 * names "9664302A405DA1820E68DD54BE1E9868" (StatsRecorder's main store).
 * As a ParamProvider it gives update requests the device ids kept here.
 */
public final class SettingFlags implements ParamProvider {
    public static final String PREFS_NAME = "9664302A405DA1820E68DD54BE1E9868";

    private static final SettingFlags sInstance = new SettingFlags();

    private static final PreferenceStore sStore = new PreferenceStore() {
        @Override
        public SharedPreferences getSharedPreferences() {
            Context context = AppContextHolder.getApplicationContext();
            return context == null ? null : context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
    };

    private SettingFlags() {
    }

    public static SettingFlags getInstance() {
        return sInstance;
    }

    /** utdid, aid and imei, each only when stored. */
    @Override
    public final Map getParams() {
        HashMap params = new HashMap();
        // Each pair maps a param name to the settings key it is read from. For example, a stored
        // UBIAid of "x" yields aid=x.
        String[][] ids = {{"utdid", "UBIUtdId"}, {"aid", "UBIAid"}, {"imei", "UBIMiImei"}};
        for (String[] id : ids) {
            // Missing keys come back as "" and are skipped by the length check, so the map holds
            // only non-empty ids.
            String value = getStringValue(id[1]);
            if (value.length() > 0) {
                params.put(id[0], value);
            }
        }
        return params;
    }

    public final String getString(String key) {
        // Instance form of getStringValue(key) for callers that hold the singleton.
        return getStringValue(key, "");
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return sStore.getBooleanValue(key, defaultValue);
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getFlag(String key) {
        return getBoolean(key, false);
    }

    public static void setBoolean(String key, boolean value) {
        sStore.setBooleanValue(key, value);
    }

    public static void setFlag(String key, boolean value) {
        setBoolean(key, value);
    }

    public static int getInt(String key, int defaultValue) {
        return sStore.getIntValue(key, defaultValue);
    }

    public static int getIntValue(String key) {
        // Missing or wrongly typed keys give 0.
        return getInt(key, 0);
    }

    public static void setIntValue(String key, int value) {
        sStore.setIntValue(key, value);
    }

    public static long getLongValue(String key) {
        // Gives 0 when the key is unset.
        return sStore.getLongValue(key, 0L);
    }

    public static long getLong(String key) {
        return getLongValue(key);
    }

    public static void setLongValue(String key, long value) {
        sStore.setLongValue(key, value);
    }

    public static void putLong(String key, long value) {
        setLongValue(key, value);
    }

    public static String getStringValue(String key, String defaultValue) {
        return sStore.getStringValue(key, defaultValue);
    }

    public static String getString(String key, String defaultValue) {
        return getStringValue(key, defaultValue);
    }

    public static String getStringValueWithDefault(String key, String defaultValue) {
        return getStringValue(key, defaultValue);
    }

    /** "" when unset. */
    public static String getStringValue(String key) {
        return getStringValue(key, "");
    }

    public static void setStringValue(String key, String value) {
        // A null value removes the key, as in PreferenceStore.setStringValue.
        sStore.setStringValue(key, value);
    }

    public static void putString(String key, String value) {
        setStringValue(key, value);
    }

    public static void flush() {
        // Commits synchronously, which blocks the calling thread until the commit returns.
        sStore.flush();
    }

    /** A video left full screen: the app's window shows the status bar again. */
    public static void onExitFullScreen() {
        ViewStateHelper.reset();
    }
}
