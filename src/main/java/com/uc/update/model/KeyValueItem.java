package com.uc.update.model;

/**
 * One key/value the update server sends with a response.
 */
public final class KeyValueItem {
    private final String key;
    private final String value;

    public KeyValueItem(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public final String getKey() {
        return key;
    }

    public final String getValue() {
        return value;
    }
}
