package com.uc.feed.sdk.core.dispatch.cache;

import java.util.HashMap;
import java.util.Map;

/**
 * What the reader's session keeps: the chosen city (primary) and the state of cards (secondary).
 */
public final class ReaderStateCache {
    public final Store primaryStore = new Store();
    public final Store secondaryStore = new Store();

    /**
     * A key-value store; once closed it keeps nothing new.
     */
    public static final class Store {
        private final Map values = new HashMap();
        private boolean closed;

        public final synchronized void put(String key, String value) {
            if (!closed && key != null) {
                values.put(key, value);
            }
        }

        public final synchronized String get(String key) {
            return (String) values.get(key);
        }

        public final synchronized void remove(String key) {
            values.remove(key);
        }

        public final synchronized void close() {
            closed = true;
        }
    }
}
