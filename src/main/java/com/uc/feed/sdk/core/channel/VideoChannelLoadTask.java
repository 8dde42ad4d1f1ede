/*
 * Runnable that makes one VideoChannelManager.loadChannels call with the manager and listener
 * fixed at construction, so the load can be handed to a thread or queue.
 */
package com.uc.feed.sdk.core.channel;

import com.uc.feed.sdk.core.data.ChannelListListener;

/**
 * Loads the video channels off the calling thread.
 */
public final class VideoChannelLoadTask implements Runnable {
    final VideoChannelManager manager;
    final ChannelListListener listener;

    public VideoChannelLoadTask(VideoChannelManager manager, ChannelListListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void run() {
        manager.loadChannels(listener);
    }
}
