package com.uc.config;

/**
 * The settings (see Settings) under the names these callers use.
 */
public final class SettingsModel {

    /** The settings file is opened on first use; this only opens it ahead of the first read. */
    public static void ensureLoaded() {
        Settings.store.getSharedPreferences();
    }

    public static String getStringValue(String key) {
        return Settings.getString(key, "");
    }

    public static void setStringValue(String key, String value) {
        Settings.setStringValue(key, value);
    }
}
