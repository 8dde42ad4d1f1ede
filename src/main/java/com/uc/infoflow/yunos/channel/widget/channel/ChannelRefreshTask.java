/*
 * Posted by ChannelWindow when cached articles are stale; run asks the window's current
 * ChannelContainer to update its children with true and -1.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

final class ChannelRefreshTask implements Runnable {
    final ChannelWindow owner;

    ChannelRefreshTask(ChannelWindow owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ChannelContainer child = owner.channelView;
        // instanceof is also false while channelView is still null, so nothing runs before
        // getChannelView has created the container.
        if (child instanceof ChannelContainer) {
            ((ChannelContainer) child).updateChildVisibility(true, -1);
        }
    }
}
