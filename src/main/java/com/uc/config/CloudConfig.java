package com.uc.config;

import com.uc.update.manager.ParamManager;

/**
 * Reads the cloud params the update service keeps (ParamManager) by name. An unknown name gives
 * null (the search template and others fall back to their own value on it) and, read as a
 * number, the default.
 */
public final class CloudConfig {
    private static final CloudConfig instance = new CloudConfig();

    public static CloudConfig getInstance() {
        return instance;
    }

    public static String getValue(String key) {
        String value = ParamManager.getInstance().getParam(key);
        return value.length() == 0 ? null : value;
    }

    public static int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(String.valueOf(getValue(key)).trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }
}
