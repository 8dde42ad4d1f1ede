package com.uc.feed.sdk.article.manager;

import java.util.List;

/**
 * Told whenever the channel list changes.
 */
public interface ChannelListObserver {
    void onChannelsUpdated(List channels);
}
