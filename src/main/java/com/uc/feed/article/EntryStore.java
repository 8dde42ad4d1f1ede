package com.uc.feed.article;

import java.util.HashMap;

/**
 * The ListState of each channel, by channel id.
 */
public final class EntryStore {
    public final HashMap entries = new HashMap();
}
