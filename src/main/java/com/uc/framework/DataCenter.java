package com.uc.framework;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Values the app shares between its parts, by the keys of DataKeys; null for a key that holds
 * none.
 */
public final class DataCenter {
    private static DataCenter sInstance;
    private final Map<String, Object> values = new ConcurrentHashMap<String, Object>();

    private DataCenter() {
    }

    public static synchronized DataCenter getInstance() {
        if (sInstance == null) {
            sInstance = new DataCenter();
        }
        return sInstance;
    }

    public Object getValue(String key) {
        return values.get(key);
    }
}
