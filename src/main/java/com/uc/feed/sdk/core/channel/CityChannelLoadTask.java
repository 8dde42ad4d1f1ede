/*
 * Runnable that makes one CityChannelManager.loadChannels call with the manager and listener fixed
 * at construction, so the load can be handed to a thread or queue.
 */
package com.uc.feed.sdk.core.channel;

import com.uc.feed.sdk.core.city.CityDataListener;

/**
 * Loads the home channel list off the calling thread.
 */
public final class CityChannelLoadTask implements Runnable {
    final CityChannelManager manager;
    final CityDataListener listener;

    public CityChannelLoadTask(CityChannelManager manager, CityDataListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void run() {
        manager.loadChannels(listener);
    }
}
