/*
 * Starts a channel list fetch for ChannelPageController only when the device is on Wi-Fi or mobile
 * data and also reports a connection. Results arrive through a new ChannelDataCallback, and
 * offline it does nothing.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.system.NetworkUtil;
import com.uc.feed.sdk.core.data.ChannelFetcher;
import com.uc.feed.sdk.core.data.ChannelListListener;

final class NetworkCheckTask implements Runnable {
    final ChannelPageController owner;

    NetworkCheckTask(ChannelPageController channelPageController) {
        this.owner = channelPageController;
    }

    public final void run() {
        if ((NetworkUtil.isWifi(this.owner.mContext) || NetworkUtil.isMobile(this.owner.mContext)) && DeviceUtil.isNetworkConnected()) {
            ChannelFetcher fetcher = ChannelFetcher.getInstance();
            // The listener is created even when the fetch is skipped, and it is then simply
            // dropped.
            ChannelListListener listener = this.owner.createDataListener();
            // skip when a fetch is already running
            if (!fetcher.loading) {
                fetcher.fetch(listener);
            }
        }
    }
}
