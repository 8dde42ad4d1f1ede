package com.uc.feed.core.config;

/**
 * Keys of the properties published with a channel's rows.
 */
public final class ListKeys {
    /** The channel the rows belong to; the rows get their time when published with it. */
    public static final String TIMESTAMP = "timestamp";
}
