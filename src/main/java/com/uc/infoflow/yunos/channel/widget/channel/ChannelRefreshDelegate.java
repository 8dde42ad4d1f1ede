/*
 * Lets the video handler base work on a ChannelTabView: the current tab view and channel id come
 * from the owner, and refreshTabs re-registers the owner and its tab bar with the shared
 * ControllerHolder.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.view.View;

import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.channel.widget.video.ControllerHolder;

final class ChannelRefreshDelegate extends AbsChannelVideoHandler {
    final ChannelTabView owner;

    /**
     * ChannelTabView passes itself as both the owner and the listener.
     */
    ChannelRefreshDelegate(ChannelTabView owner, ActionListener actionListenner) {
        super(false, actionListenner);
        this.owner = owner;
    }

    @Override
    public final View getCurrentTabView() {
        return owner.getCurrentTabView();
    }

    @Override
    public final long getCurrentTabId() {
        return owner.getCurrentChannelId();
    }

    @Override
    public final void refreshTabs() {
        ControllerHolder.getInstance().removeListener(owner.tabBar);
        ControllerHolder.getInstance().addListener(owner);
        ControllerHolder.getInstance().addListener(owner.tabBar);
    }
}
