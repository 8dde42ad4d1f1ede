/*
 * Scrolls the adapter's list by the given offset minus the title bar height over 1500 ms; for
 * example, offset 900 and bar height 120 scroll 780 pixels.
 */
package com.uc.infoflow.yunos.channel.widget.article;

final class SmoothScrollTask implements Runnable {
    final ChannelAdapter adapter;
    final int titleBarHeight;
    final int position;

    SmoothScrollTask(ChannelAdapter channelAdapter, int i, int i2) {
        this.adapter = channelAdapter;
        this.position = i;
        this.titleBarHeight = i2;
    }

    @Override
    public final void run() {
        this.adapter.listView.smoothScrollBy(this.position - this.titleBarHeight, 1500);
    }
}
