package com.uc.config.model;

/**
 * One entry of a list package (ConfigParser).
 */
public final class ConfigItem {
    String host;

    public final String getHost() {
        return host;
    }
}
