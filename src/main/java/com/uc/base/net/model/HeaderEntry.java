/*
 * Holds one header name and value; ResponseHeaders makes one per value.
 */
package com.uc.base.net.model;

/**
 * One response header line.
 */
public final class HeaderEntry {
    public final String name;
    public final String value;

    public HeaderEntry(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
