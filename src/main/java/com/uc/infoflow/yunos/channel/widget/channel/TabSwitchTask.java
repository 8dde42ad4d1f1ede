/*
 * Posted by ChannelTabView on tab selection; walks the current tab and the tabs beside it, clamped
 * to the pager's channel range.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

final class TabSwitchTask implements Runnable {
    final ChannelTabView owner;

    TabSwitchTask(ChannelTabView channelTabView) {
        owner = channelTabView;
    }

    // Loads the current tab if stale and requests data for its neighbours.
    @Override
    public final void run() {
        int current = owner.getCurrentTab();
        int from = Math.max(0, current - 1);
        // For current tab 0 with five channels the range is 0 to 1: tab 0 goes through loadIfStale
        // and index 1 calls requestTabData(false).
        int to = Math.min(current + 1, owner.tabContainer == null ? 0 : owner.tabContainer.getChannelCount() - 1);
        for (int i = from; i <= to; i++) {
            if (i == current) {
                owner.loadIfStale();
            } else {
                owner.requestTabData(false);
            }
        }
    }
}
