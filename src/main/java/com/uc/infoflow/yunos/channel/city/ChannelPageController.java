/*
 * Controller for the channel tab page that sits between the tab view and a parent ActionListener.
 * Actions pass through handleAction, which posts a channel-changed notification for action 506 and
 * then forwards every action upward. When a new channel list arrives, the tab view gets the old
 * and new visible subsets, takes the new list as its own and has its adapter refilled.
 * createDataListener supplies the callback through which network fetches deliver such lists.
 */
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

public final class ChannelPageController extends EmptyUiCallback implements ChannelListListener, ActionListener {
    ChannelTabView channelWindow;
    final ActionListener listener;
    Runnable pendingRefresh;
    Context mContext;

    public ChannelPageController(Context context, ActionListener uiListener) {
        this.mContext = context;
        this.listener = uiListener;
    }

    /**
     * The result is always the parent's answer, so action 506 is never consumed here, only
     * announced.
     */
    public final boolean handleAction(int eventId, EventBundle eventBundle, EventBundle result) {
        switch (eventId) {
            case 506:
                EventCenter.getInstance().post(MsgDef.NOTIFY_CHANNEL_CHANGED);
                break;
        }
        return this.listener.handleAction(eventId, eventBundle, result);
    }

    /**
     * Each call makes a new callback bound to this controller, and that callback does nothing
     * while channelWindow is null.
     */
    final ChannelListListener createDataListener() {
        return new ChannelDataCallback(this);
    }

    /**
     * A null or empty list skips every view update but is still passed to the video player
     * manager.
     */
    public final void onChannelsChanged(List list) {
        List selectedChannels = null;
        if (!(list == null || list.size() <= 0)) {
            selectedChannels = new ArrayList();
            Iterator it = list.iterator();
            while (it.hasNext()) {
                ChannelItem channelItem = (ChannelItem) it.next();
                if (channelItem.selected) {
                    selectedChannels.add(channelItem);
                }
            }
            if (this.channelWindow != null) {
                ChannelTabView channelTabView = this.channelWindow;
                // Both visible subsets are computed before channelList is replaced, so updateItems
                // compares the old visible list with the new one; swapping the list first would
                // compute both subsets from the new list.
                List oldVisible = ChannelDrawables.filterVisible(channelTabView.channelList);
                List newVisible = ChannelDrawables.filterVisible(list);
                channelTabView.updateItems(oldVisible, newVisible);
                channelTabView.channelList = list;
                if (channelTabView.channelAdapter != null) {
                    channelTabView.channelAdapter.setData(newVisible);
                    channelTabView.channelAdapter.notifyDataSetChanged();
                }
            }
        }
        VideoPlayerManager.getInstance().setChannelList(list);
    }
}
