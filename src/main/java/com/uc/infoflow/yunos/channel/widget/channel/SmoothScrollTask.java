/*
 * A Runnable that smooth-scrolls a ListView by a fixed pixel offset over the stored duration. It
 * is posted to the list so that it runs on the list's message queue.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.widget.ListView;

final class SmoothScrollTask implements Runnable {
    final int duration;
    final ListView listView;
    final AbsChannelVideoHandler owner;
    final int offset;

    SmoothScrollTask(AbsChannelVideoHandler owner, ListView listView, int offset, int duration) {
        this.owner = owner;
        this.listView = listView;
        this.offset = offset;
        this.duration = 1500;
    }

    public final void run() {
        this.listView.smoothScrollBy(this.offset, this.duration);
    }
}
