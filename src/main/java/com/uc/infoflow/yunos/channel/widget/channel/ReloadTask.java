/*
 * Wraps ChannelPanel.reloadChannels for its owner, so a reload can be posted to a queue instead of
 * running inline.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

/**
 * 重新加载任务
 */
final class ReloadTask implements Runnable {
    final ChannelPanel owner;

    ReloadTask(ChannelPanel owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ChannelPanel.reloadChannels(owner);
    }
}
