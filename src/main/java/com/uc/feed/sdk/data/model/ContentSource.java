package com.uc.feed.sdk.data.model;

/**
 * The channel a page was opened from.
 */
public class ContentSource {
    public int channelId;
}
