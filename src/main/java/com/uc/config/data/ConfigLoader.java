package com.uc.config.data;

import android.text.TextUtils;

import com.uc.config.CloudConfig;
import com.uc.config.model.ConfigValue;

/**
 * Reads one cloud param into a ConfigValue.
 */
public final class ConfigLoader {

    /** false, leaving value untouched, when the param is not set. */
    public static boolean load(ConfigKeys key, ConfigValue value) {
        String found = CloudConfig.getValue(key.name);
        if (TextUtils.isEmpty(found)) {
            return false;
        }
        value.setValue(found);
        return true;
    }
}
