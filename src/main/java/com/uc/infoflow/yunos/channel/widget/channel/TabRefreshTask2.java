/*
 * Delayed step of ChannelTabView.scheduleRefresh that updates the child visibility of one
 * ChannelContainer page. It keeps the tab index and refresh type from posting time and does
 * nothing unless that tab is still current when it runs.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.view.View;

final class TabRefreshTask2 implements Runnable {
    final ChannelTabView owner;
    final int tabIndex;
    final int refreshType;

    TabRefreshTask2(ChannelTabView channelTabView, int i, int i2) {
        owner = channelTabView;
        tabIndex = i;
        refreshType = i2;
    }

    @Override
    public final void run() {
        // A tab switch during the 200 ms delay makes the indices differ, so the outdated refresh
        // is dropped; pages that are not ChannelContainer are skipped as well.
        if (owner.tabContainer != null && owner.getCurrentTab() == tabIndex) {
            ChannelTabView channelTabView = owner;
            int i = tabIndex;
            int i2 = refreshType;
            if (channelTabView.tabContainer != null) {
                View tabViewAt = channelTabView.tabContainer.getTabViewAt(i);
                if (tabViewAt instanceof ChannelContainer) {
                    ChannelContainer channelContainer = (ChannelContainer) tabViewAt;
                    // Refresh type 5, as posted by onScrollToTop, passes false with the type. Any other
                    // type passes true with -1.
                    if (5 == i2) {
                        channelContainer.updateChildVisibility(false, i2);
                    } else {
                        channelContainer.updateChildVisibility(true, -1);
                    }
                }
            }
        }
    }
}
