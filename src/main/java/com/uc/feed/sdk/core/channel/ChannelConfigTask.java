package com.uc.feed.sdk.core.channel;

import com.uc.feed.sdk.core.data.ChannelListListener;

import java.util.List;

/**
 * Syncs the channel configuration from the dispatcher; the callback (a ChannelListListener or
 * a Runnable) is told when it is done.
 */
public final class ChannelConfigTask implements Runnable {
    final ChannelConfigManager manager;
    final Object callback;

    public ChannelConfigTask(ChannelConfigManager manager, Object callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void run() {
        manager.sync(new ChannelListListener() {
            @Override
            public void onChannelListLoaded(List channels) {
                if (callback instanceof ChannelListListener) {
                    ((ChannelListListener) callback).onChannelListLoaded(channels);
                } else if (callback instanceof Runnable) {
                    ((Runnable) callback).run();
                }
            }
        });
    }
}
