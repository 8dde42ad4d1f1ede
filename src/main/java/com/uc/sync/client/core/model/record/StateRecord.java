package com.uc.sync.client.core.model.record;

/**
 * A synced state: key and record type with up to three values (for follow state, value 1 is
 * followed).
 */
public final class StateRecord {
    public final String key;
    public final int type;
    public int value;
    public int value2;
    public int value3;

    public StateRecord(String key, int type) {
        this.key = key;
        this.type = type;
    }

    public static StateRecord create(String key, int type) {
        return new StateRecord(key, type);
    }

    public final void setValues(int value, int value2, int value3) {
        this.value = value;
        this.value2 = value2;
        this.value3 = value3;
    }
}
