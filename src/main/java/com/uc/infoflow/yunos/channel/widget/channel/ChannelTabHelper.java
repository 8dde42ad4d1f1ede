/*
 * Adapts ChannelPanel to AbsChannelVideoHandler. Tab view and tab id queries are forwarded to the
 * panel, refreshTabs registers the panel's header with the shared ControllerHolder as an alpha
 * view, and isEnabled reports whether the current tab is the configured video channel.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.view.View;

import com.uc.config.CloudConfig;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.channel.widget.video.ControllerHolder;

/**
 * 频道标签管理帮助器
 */
final class ChannelTabHelper extends AbsChannelVideoHandler {
    final ChannelPanel owner;

    ChannelTabHelper(ChannelPanel owner, ActionListener listener) {
        super(false, listener);
        this.owner = owner;
    }

    @Override
    public final View getCurrentTabView() {
        return owner.getCurrentTabView();
    }

    @Override
    public final long getCurrentTabId() {
        return owner.getCurrentTabId();
    }

    @Override
    public final void refreshTabs() {
        ControllerHolder.getInstance().addAlphaView(owner.channelHeader);
    }

    @Override
    public final boolean isEnabled() {
        // 读取 id
        String idStr = CloudConfig.getInstance().getValue("home_tab_video_channel_id");
        // The cloud value is used when it parses as a long; a missing or malformed value throws
        // inside the try and leaves the default. For example, "abc" keeps 10016.
        long id = 10016L;
        try {
            id = Long.parseLong(idStr);
        } catch (Exception e) {
        }
        return owner.getCurrentTabId() == id;
    }
}
