package com.uc.config;

import com.uc.update.manager.ParamManager;

/**
 * Reads the cloud params the update service keeps (ParamManager) by name. An unknown name gives
 * "" and, read as a number, the default.
 */
public final class CloudConfig {
    private static final CloudConfig instance = new CloudConfig();

    public static CloudConfig getInstance() {
        return instance;
    }

    public static String getValue(String key) {
        return ParamManager.getInstance().getParam(key);
    }

    public static String getString(String key) {
        return getValue(key);
    }

    public static String getStringConfig(String key) {
        return getValue(key);
    }

    public static int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(getValue(key).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getIntConfig(String key) {
        return getInt(key);
    }
}
