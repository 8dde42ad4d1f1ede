/*
 * Runnable that refreshes the current channel tab when its view reports that a refresh is due. If
 * the current tab's content is an ItemView, it sends that content command 4, and then it schedules
 * a refresh on the tab view with 6. While channelWindow is null it does nothing.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.infoflow.yunos.channel.widget.cardlist.ItemView;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelContainer;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelTabView;

final class RefreshTabTask implements Runnable {
    final ChannelPageController owner;

    RefreshTabTask(ChannelPageController channelPageController) {
        this.owner = channelPageController;
    }

    public final void run() {
        if (this.owner.channelWindow != null && this.owner.channelWindow.isRefreshDue()) {
            ChannelPageController controller = this.owner;
            if (controller.channelWindow != null) {
                ChannelTabView tabView = controller.channelWindow;
                // The cast throws if the current tab view is of another type; a null tab view
                // passes and skips only the command.
                ChannelContainer currentTabView = (ChannelContainer) tabView.getCurrentTabView();
                if (currentTabView != null && currentTabView.getContentView() instanceof ItemView) {
                    ((ItemView) currentTabView.getContentView()).handleCommand(4, null, null);
                }
                tabView.scheduleRefresh(6);
            }
        }
    }
}
