/*
 * Holds a string that ConfigLoader fills. Value stays null until a load finds the param set.
 */
package com.uc.config.model;

/**
 * Holds the value ConfigLoader.load finds.
 */
public final class ConfigValue {
    String value;

    public final String getValue() {
        return value;
    }

    public final void setValue(String value) {
        this.value = value;
    }
}
