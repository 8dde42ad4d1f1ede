/*
 * Runnable that sends action 25, with no bundles, to the owning ChannelEventHandler's parent
 * listener, which must be non-null when it runs.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.infoflow.yunos.base.event.ActionListener;

final class NotifyRefreshTask implements Runnable {
    final ChannelEventHandler owner;

    NotifyRefreshTask(ChannelEventHandler channelEventHandler) {
        this.owner = channelEventHandler;
    }

    @Override
    public final void run() {
        ActionListener actionListener = this.owner.mParentListener;
        actionListener.handleAction(25, null, null);
    }
}
