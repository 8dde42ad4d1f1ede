package com.uc.config.data;

/**
 * Names a cloud param for ConfigLoader.
 */
public final class ConfigKeys {
    final String name;

    private ConfigKeys(String name) {
        this.name = name;
    }

    public static ConfigKeys of(String name) {
        return new ConfigKeys(name);
    }
}
