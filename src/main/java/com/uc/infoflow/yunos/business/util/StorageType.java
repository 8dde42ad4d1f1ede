/*
 * Storage tiers for ad loads, each with a fixed integer code from 1 to 3.
 */
package com.uc.infoflow.yunos.business.util;

public enum StorageType {
    MEMORY_HEAP(1),
    PERSISTENCE(2),
    NETWORK_SERVER(3);

    public int mValue;

    private StorageType(int mValue) {
        this.mValue = mValue;
    }
}
