package com.uc.feed.sdk.article.manager;

import java.util.List;

/**
 * Told the channel list kept, once, when it registers (CityChannelManager.addObserver).
 */
public interface ChannelListObserver {
    void onChannelsUpdated(List channels);
}
