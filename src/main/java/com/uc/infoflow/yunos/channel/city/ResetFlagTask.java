/*
 * Runnable that sets the owning ChannelEventHandler's pendingRefresh flag back to false when it
 * runs.
 */
package com.uc.infoflow.yunos.channel.city;

final class ResetFlagTask implements Runnable {
    final ChannelEventHandler owner;

    ResetFlagTask(ChannelEventHandler channelEventHandler) {
        this.owner = channelEventHandler;
    }

    @Override
    public final void run() {
        this.owner.pendingRefresh = false;
    }
}
