package com.uc.feed.sdk.core.channel;

import com.uc.feed.sdk.core.data.ChannelListListener;

import java.util.List;

/**
 * Brings the channel configuration up to date: loads the home channel list again.
 */
public final class ChannelConfigManager {
    private static final ChannelConfigManager INSTANCE = new ChannelConfigManager();
    /** Stamped by each channel list that comes in, through sync or any other load. */
    volatile long lastSyncTime;

    public static ChannelConfigManager getInstance() {
        return INSTANCE;
    }

    public final void sync() {
        sync(null);
    }

    public final void sync(final ChannelListListener listener) {
        CityChannelManager.getInstance().loadChannelList(new ChannelListListener() {
            @Override
            public void onChannelListLoaded(List channels) {
                lastSyncTime = System.currentTimeMillis();
                if (listener != null) {
                    listener.onChannelListLoaded(channels);
                }
            }
        });
    }

    public final long getLastSyncTime() {
        return lastSyncTime;
    }
}
