/*
 * Runnable that holds a timestamp and a view so that a later run can call the owner's
 * animateAndRun with exactly those values.
 */
package com.uc.infoflow.yunos.channel.city;

import android.view.View;

final class ShowViewTask implements Runnable {
    final ChannelEventHandler owner;
    private final long timestamp;
    private final View view;

    ShowViewTask(ChannelEventHandler channelEventHandler, long timestamp, View view) {
        this.owner = channelEventHandler;
        this.timestamp = timestamp;
        this.view = view;
    }

    public final void run() {
        this.owner.animateAndRun(this.timestamp, this.view);
    }
}
