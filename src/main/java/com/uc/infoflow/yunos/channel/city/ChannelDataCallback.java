/*
 * Takes a fetched channel list for ChannelPageController, but only while its channel window
 * exists. It passes the list to that window with a second argument of 0 and hands the same list to
 * the video player manager.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.feed.sdk.core.data.ChannelListListener;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;

import java.util.List;

final class ChannelDataCallback implements ChannelListListener {
    final ChannelPageController owner;

    ChannelDataCallback(ChannelPageController channelPageController) {
        this.owner = channelPageController;
    }

    public final void onChannelsChanged(List list) {
        if (this.owner.channelWindow != null) {
            this.owner.channelWindow.setChannels(list, 0);
            VideoPlayerManager.getInstance().setChannelList(list);
        }
    }
}
