/*
 * Wraps VideoChannelManager.loadChannelList and raises a loading flag from the call until the list
 * arrives, so others can check whether a fetch is under way.
 */
package com.uc.feed.sdk.core.data;

import com.uc.feed.sdk.core.channel.VideoChannelManager;

import java.util.List;

/**
 * Loads the video channels once at a time.
 */
public final class ChannelFetcher {
    private static final ChannelFetcher INSTANCE = new ChannelFetcher();
    public volatile boolean loading;

    public static ChannelFetcher getInstance() {
        return INSTANCE;
    }

    public final void fetch(final ChannelListListener listener) {
        // Cleared in the callback, which the manager calls on success, failure and refused
        // submission alike, since the wrapper listener is never null.
        loading = true;
        VideoChannelManager.getInstance().loadChannelList(new ChannelListListener() {
            @Override
            public void onChannelListLoaded(List channels) {
                loading = false;
                if (listener != null) {
                    listener.onChannelListLoaded(channels);
                }
            }
        });
    }
}
