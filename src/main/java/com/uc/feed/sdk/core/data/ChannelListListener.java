package com.uc.feed.sdk.core.data;

import java.util.List;

/**
 * Told of a new channel list. Implement either method; the other hands on to it.
 */
public interface ChannelListListener {
    default void onChannelListLoaded(List channels) {
        onChannelsChanged(channels);
    }

    default void onChannelsChanged(List channels) {
        onChannelListLoaded(channels);
    }
}
