/*
 * Runnable that calls the owner's updateChildVisibility(false, index); index starts at -1 and is
 * public so the poster can set it before run. The byte argument only selects a constructor.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

final class DelayedLoadTask implements Runnable {
    private DelayedLoadTask(ChannelContainer channelContainer) {
        owner = channelContainer;
        index = -1;
    }

    DelayedLoadTask(ChannelContainer channelContainer, byte paramByte) {
        this(channelContainer);
    }

    public int index;
    private final ChannelContainer owner;

    @Override
    public void run() {
        owner.updateChildVisibility(false, index);
    }
}
