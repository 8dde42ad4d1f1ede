/*
 * Deferred refresh of one ChannelPanel tab. It acts only if the pager exists and the tab is still
 * current; it then updates that tab's container and records the refresh time.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.view.View;

/**
 * 标签更新任务
 */
final class TabRefreshTask implements Runnable {
    final ChannelPanel owner;
    final int tabIndex;
    final int scrollFlag;

    TabRefreshTask(ChannelPanel owner, int tabIndex, int flag) {
        this.owner = owner;
        this.tabIndex = tabIndex;
        this.scrollFlag = flag;
    }

    @Override
    public final void run() {
        if (owner.channelPager != null) {
            // If another tab has become current in the meantime, the task does nothing and
            // lastRefreshTime stays unchanged.
            if (owner.getCurrentTab() == tabIndex) {
                if (owner.channelPager != null) {
                    View view = owner.channelPager.getTabView(tabIndex);
                    if (view instanceof ChannelContainer) {
                        ChannelContainer container = (ChannelContainer) view;
                        // Flag 5 updates visibility with false and passes 5 through; any other
                        // flag uses true and -1, as ChannelRefreshTask does.
                        if (5 == scrollFlag) {
                            container.updateChildVisibility(false, scrollFlag);
                        } else {
                            container.updateChildVisibility(true, -1);
                        }
                    }
                }
                // Recorded whenever the tab is current, even if its view is not a
                // ChannelContainer.
                owner.lastRefreshTime = System.currentTimeMillis();
            }
        }
    }
}
