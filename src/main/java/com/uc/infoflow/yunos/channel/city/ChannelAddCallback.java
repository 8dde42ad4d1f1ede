/*
 * Completes the saving of a city channel list after one channel was added to it. It records the
 * channel id in the channel history and passes the saved list upward as action 204. It then shows
 * the "already added" toast and resets the margins of the open channel window. Last, it reports a
 * channel-edit statistic whose flag is read back through action 206. ChannelPresenter builds it
 * with the channel id, the list before the add and the list after it.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.feed.sdk.core.data.ChannelHistory;
import com.uc.feed.sdk.core.data.ChannelListListener;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

import java.util.List;

final class ChannelAddCallback implements ChannelListListener {
    final ChannelPresenter owner;
    final long channelId;
    final List addedChannels;
    final List channelList;

    ChannelAddCallback(ChannelPresenter channelPresenter, long channelId, List channels, List newChannels) {
        this.owner = channelPresenter;
        this.channelId = channelId;
        this.addedChannels = channels;
        this.channelList = newChannels;
    }

    public final void onChannelsChanged(List list) {
        ChannelHistory.record(this.channelId);
        EventBundle data = EventBundle.obtain();
        data.put(EventKeys.CHANNEL_LIST, list);
        // The bundle is recycled as soon as the synchronous call returns, so a listener must not
        // keep it.
        this.owner.listener.handleAction(204, data, null);
        data.recycle();

        ToastManager.getInstance().showToast(ResourceUtil.getString(R.string
                .infoflow_aready_add_channel_tips), 0);
        SingleChannelUiManager singleChannelUiManager = this.owner.uiManager;
        if (singleChannelUiManager.channelWindow != null) {
            singleChannelUiManager.channelWindow.resetLayoutMargin();
        }
        ChannelDrawables.filterVisible(this.addedChannels);
        ChannelDrawables.filterVisible(this.channelList);
        EventBundle obtain = EventBundle.obtain();
        // Action 206 works as a query: the listener must put a Boolean under CHANNEL_EDIT_FLAG in
        // the result bundle, or the unboxing on the next line throws.
        this.owner.listener.handleAction(206, null, obtain);
        boolean booleanValue = ((Boolean) obtain.get(EventKeys.CHANNEL_EDIT_FLAG)).booleanValue();
        obtain.recycle();
        HomeStatReporter.getInstance();
        HomeStatReporter.reportChannelEdit("3", booleanValue, false);
    }
}
