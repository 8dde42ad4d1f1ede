/*
 * Opens a single city channel and handles subscribing to a channel from it. enterChannel asks
 * SingleChannelUiManager to push a channel window and logs a page-view event. handleAction takes
 * action 210 itself: it marks a city channel that isn't yet selected as selected, puts it into a
 * rebuilt list and saves that list, and ChannelAddCallback finishes the work. Every other action
 * goes to the parent listener. The UI manager is built with this presenter as its listener, so
 * actions from the window come here first.
 */
package com.uc.infoflow.yunos.channel.city;

import android.content.Context;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.base.util.device.DeviceUtil;
import com.uc.feed.sdk.core.channel.CityChannelManager;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import com.uc.framework.WindowManager;

public final class ChannelPresenter implements ActionListener {
    ActionListener listener;
    SingleChannelUiManager uiManager;

    public ChannelPresenter(Context context, WindowManager windowManager, ActionListener listener) {
        this.listener = listener;
        this.uiManager = new SingleChannelUiManager(context, windowManager, this);
    }

    /**
     * A null channel does nothing; the channel's style value is logged as the enter_op field of
     * the page-view event.
     */
    public final void enterChannel(ChannelInfo channel) {
        if (channel != null) {
            uiManager.showChannel(channel.interval, channel.title, channel.showTitle);
            int via = channel.style;
            StatClient.log("corepv", new EventBuilder().put("ev_ct", "infoflow")
                    .put("ev_ac", "channel_enter")
                    .put("enter_op", String.valueOf(via)).put("apn", DeviceUtil.getApn())
                    .put("shortcut_creat", "0").build());
        }
    }

    @Override
    public final boolean handleAction(int eventType, EventBundle data, EventBundle returnValue) {
        boolean consume = false;
        switch (eventType) {
            case 210:
                if (data != null) {
                    List channelList;
                    ChannelItem channelItem;
                    // CHANNEL_ID must be present as a Long; a missing value fails when it is
                    // unboxed.
                    long channelId = (Long) data.get(EventKeys.CHANNEL_ID);

                    CityChannelManager channelManager = CityChannelManager.getInstance();
                    List channels = channelManager.getChannels();
                    // The saved list is a new ArrayList of copy() results, so removing and
                    // reinserting an entry never changes the manager's own list object, which is
                    // kept and handed to the callback.
                    List copies = new ArrayList();
                    Iterator it = channels.iterator();
                    while (it.hasNext()) {
                        copies.add(((ChannelItem) it.next()).copy());
                    }
                    // The search runs from the end, and the first item with the id decides. If
                    // that item is already selected, the method returns true at once and nothing
                    // is saved; if no item has the id, channelItem stays null and nothing is
                    // saved.
                    int i = copies.size() - 1;
                    while (true) {
                        if (i >= 0) {
                            ChannelItem candidate = (ChannelItem) copies.get(i);
                            if (candidate.id == channelId) {
                                if (!candidate.selected) {
                                    copies.remove(candidate);
                                    channelItem = candidate;
                                    channelList = copies;
                                    break;
                                } else {
                                    return true;
                                }
                            }
                            i--;
                        } else {
                            channelList = copies;
                            channelItem = null;
                            break;
                        }
                    }
                    if (channelItem != null) {
                        channelItem.selected = true;
                        EventBundle obtain = EventBundle.obtain();
                        this.listener.handleAction(203, null, obtain);
                        int intValue = ((Integer) obtain.get(EventKeys.INSERT_POSITION)).intValue();
                        obtain.recycle();
                        // The position comes from action 203, and a negative value falls back to
                        // index 3. For example, with 10 other channels an answer of -1 inserts at
                        // index 3 and an answer of 5 inserts at index 5. Indexes count in the list
                        // without the removed item, and a position past its size makes add throw.
                        channelList.add(intValue < 0 ? 3 : intValue, channelItem);
                        channelManager.saveChannels(channelList, new ChannelAddCallback(this, channelId, channels, channelList));
                        consume = true;
                    }
                }
                // Action 210 is consumed whether or not a channel was added, even when data is
                // null.
                consume = true;
                break;
        }
        return consume ? true : this.listener.handleAction(eventType, data, returnValue);
    }
}
