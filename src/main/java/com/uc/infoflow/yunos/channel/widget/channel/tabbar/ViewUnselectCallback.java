/*
 * Clears a tab's highlight when a scroll finishes, unless TaskChecker still reports a task pending
 * for the timestamp given at construction. The stored view must be a BaseTabView, or the cast in
 * onFinishScroll throws.
 */
package com.uc.infoflow.yunos.channel.widget.channel.tabbar;

import android.view.View;

import com.uc.sdk.core.common.util.FinishCallback;
import com.uc.sdk.core.common.util.TaskChecker;
import com.uc.infoflow.yunos.channel.widget.download.BaseTabView;

public final class ViewUnselectCallback implements FinishCallback {
    final ChannelTabBar owner;
    final long timestamp;
    final View view;

    public ViewUnselectCallback(ChannelTabBar tabBar, long creationTime, View targetView) {
        this.owner = tabBar;
        this.timestamp = creationTime;
        this.view = targetView;
    }

    @Override
    public final void onFinishScroll() {
        if (!TaskChecker.isPending(timestamp)) {
            ((BaseTabView) this.view).setHighlighted(false);
        }
    }
}
