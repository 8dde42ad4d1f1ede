package com.uc.env;

import com.uc.base.util.temp.StatsRecorder;

/**
 * The client's environment values (ids, versions) kept in the app's settings.
 */
public final class EnvConfig {
    public static String getStringValue(String key) {
        return StatsRecorder.getStringValue(key);
    }
}
