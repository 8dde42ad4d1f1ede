/*
 * Holds the single, eagerly created ConfigLoader that getInstance returns.
 */
package com.uc.infoflow.yunos;

public final class ConfigLoaderHolder {
    private static final ConfigLoader instance = new ConfigLoader((byte) 0);

    public static ConfigLoader getInstance() {
        return instance;
    }
}
