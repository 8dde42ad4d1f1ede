package com.uc.core;

import com.uc.config.CloudConfig;

public final class ConfigParams {
    /** The cloud parameter of that name, defaultValue when unset. */
    public static int getInt(String key, int defaultValue) {
        return CloudConfig.getInt(key, defaultValue);
    }
}
