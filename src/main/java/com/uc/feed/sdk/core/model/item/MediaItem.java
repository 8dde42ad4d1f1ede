package com.uc.feed.sdk.core.model.item;

/**
 * A media of an opened page.
 */
public class MediaItem {
    public String url;
}
