/*
 * Turns a pull on the container's retry list into event 23 for that list's channel id and index,
 * then marks the header list's border visible. When the pull header is dismissed, it hides that
 * border again, sends action 315 through the container's event handler and asks the container to
 * update its fixed view.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.widget.pull.refresh.RefreshListener;

// 下拉刷新监听
final class RetryPullListener implements RefreshListener {
    RetryPullListener(ChannelContainer channelContainer) {
        owner = channelContainer;
    }

    private final ChannelContainer owner;

    @Override
    public void onRefresh() {
        // 下拉刷新
        if ((owner.eventHandler != null) && (owner.retryListView != null) && (owner.retryListView.getParent() != null)) {
            // The bundle is pooled and recycled as soon as handleEvent returns, so it is valid
            // only during that call.
            EventBundle bundle = EventBundle.obtain();
            bundle.put(EventKeys.IS_PULL_REFRESH, true);
            bundle.put(EventKeys.CHANNEL_ID, owner.retryListView.channelId);
            bundle.put(EventKeys.CHANNEL_INDEX, owner.retryListView.channelIndex);
            
            // 刷新event
            owner.handleEvent(23, bundle, null);
            bundle.recycle();
            owner.retryListView.doNothing();
            owner.headerListView.setBorderVisible(true);
        }
    }

    @Override
    public void onDismiss() {
        if (owner.eventHandler != null) {
            if (owner.headerListView != null) {
                owner.headerListView.setBorderVisible(false);
            }
            if (owner.eventHandler != null) {
                owner.eventHandler.handleAction(315, null, null);
            }
            owner.updateFixedView();
        }
    }
}
