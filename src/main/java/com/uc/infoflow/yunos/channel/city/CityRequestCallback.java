/*
 * Wraps a caller's callback so that each finished city request advances the controller's queue.
 * The caller's callback runs first with the same success value, and a null callback is allowed.
 * Then the queue head is removed, requestState goes back to 0 and the next request is sent.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.feed.sdk.core.city.CityCallback;
import com.uc.settings.SettingFlags;

final class CityRequestCallback implements CityCallback {
    final CityChannelController manager;
    final CityCallback callback;

    CityRequestCallback(CityChannelController cityChannelController, CityCallback callback) {
        this.manager = cityChannelController;
        this.callback = callback;
    }

    @Override
    public final void onResult(boolean success) {
        SettingFlags.getBoolean("29CC89D33EF39FE791B7DB836159FC58", false);
        if (this.callback != null) {
            this.callback.onResult(success);
        }
        CityChannelController cityChannelController = this.manager;
        // Drop the finished request and start the next queued one
        if (cityChannelController.requestState == 1) {
            if (!cityChannelController.pendingQueue.isEmpty()) {
                cityChannelController.pendingQueue.remove(0);
            }
            cityChannelController.requestState = 0;
            cityChannelController.processPendingQueue();
        }
    }
}
