/*
 * Holds one shared adaptor with a Preferences store; getString reads a key under the store's lock
 * and gives the caller's default when the key has no value.
 */
package com.uc.feed.sdk.core.platform.adapter;

import java.util.HashMap;
import java.util.Map;

/**
 * The host's image side of the feed, with the values it keeps.
 */
public final class ImageAdaptor {
    private static final ImageAdaptor INSTANCE = new ImageAdaptor();
    private final Preferences preferences = new Preferences();

    public static ImageAdaptor getInstance() {
        return INSTANCE;
    }

    public final Preferences getPreferences() {
        return preferences;
    }

    public static final class Preferences {
        /**
         * Read only under the Preferences instance's lock, in getString.
         */
        private final Map values = new HashMap();

        public final synchronized String getString(String key, String def) {
            String value = (String) values.get(key);
            return value == null ? def : value;
        }
    }
}
