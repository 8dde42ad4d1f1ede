package com.uc.feed.sdk.core.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The channels the reader added, most recent last.
 */
public final class ChannelHistory {
    private static final List ADDED = new ArrayList();

    public static synchronized void record(long channelId) {
        ADDED.remove(Long.valueOf(channelId));
        ADDED.add(Long.valueOf(channelId));
    }
}
