/*
 * Passes boolean and long settings straight on to Settings, so a value written here reads the same
 * through Settings, ConfigStore or SettingFlags.
 */
package com.uc.config;

/**
 * The settings (see Settings) under the names these callers use.
 */
public final class Preferences {

    public static boolean getBoolean(String key, boolean defaultValue) {
        return Settings.getBoolean(key, defaultValue);
    }

    public static void setBoolean(String key, boolean value) {
        Settings.setBoolean(key, value);
    }

    public static long getLong(String key, long defaultValue) {
        return Settings.getLong(key, defaultValue);
    }

    /**
     * Writes the long that getLong reads back under the same key.
     */
    public static void put(String key, long value) {
        Settings.setLong(key, value);
    }
}
