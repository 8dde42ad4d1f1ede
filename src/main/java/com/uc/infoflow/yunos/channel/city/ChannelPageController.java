package com.uc.infoflow.yunos.channel.city;

import android.content.Context;

import com.uc.feed.sdk.core.data.ChannelListListener;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.framework.MsgDef;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelTabView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.uc.framework.event.EventCenter;

/**
 * Keeps the tab view in line with channel list changes. Actions pass through to the listener.
 */
public final class ChannelPageController extends EmptyUiCallback implements ChannelListListener, ActionListener {
    ChannelTabView channelWindow;
    final ActionListener listener;
    Runnable pendingRefresh;
    Context mContext;

    public ChannelPageController(Context context, ActionListener uiListener) {
        this.mContext = context;
        this.listener = uiListener;
    }

    public final boolean handleAction(int i, EventBundle eventBundle, EventBundle eventBundle2) {
        switch (i) {
            case 506:
                // Action 506 also posts NOTIFY_CHANNEL_CHANGED and is still forwarded afterwards.
                EventCenter.getInstance().post(MsgDef.NOTIFY_CHANNEL_CHANGED);
                break;
        }
        return this.listener.handleAction(i, eventBundle, eventBundle2);
    }

    final ChannelListListener createDataListener() {
        return new ChannelDataCallback(this);
    }

    public final void onChannelsChanged(List list) {
        List list2 = null;
        // A null or empty list skips the tab update, but the video player is still told.
        if (!(list == null || list.size() <= 0)) {
            list2 = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ChannelItem channelItem = (ChannelItem) it.next();
                if (channelItem.selected) {
                    list2.add(channelItem);
                }
            }
            if (this.channelWindow != null) {
                ChannelTabView channelTabView = this.channelWindow;
                // Old and new visible lists are built before channelList is replaced, so
                // updateItems sees the previous state.
                List filterVisible = ChannelDrawables.filterVisible(channelTabView.channelList);
                List filterVisible2 = ChannelDrawables.filterVisible(list);
                channelTabView.updateItems(filterVisible, filterVisible2);
                // The full list is stored, while the adapter gets only the visible items.
                channelTabView.channelList = list;
                if (channelTabView.channelAdapter != null) {
                    channelTabView.channelAdapter.setData(filterVisible2);
                    channelTabView.channelAdapter.notifyDataSetChanged();
                }
            }
        }
        VideoPlayerManager.getInstance().setChannelList(list);
    }
}
