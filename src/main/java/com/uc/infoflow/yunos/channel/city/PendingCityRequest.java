/*
 * Holds one queued city request: the name to look up and the wrapped callback that advances the
 * queue.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.feed.sdk.core.city.CityCallback;

final class PendingCityRequest {
    CityCallback callback;
    String cityName;
    final CityChannelController manager;

    private PendingCityRequest(CityChannelController cityChannelController) {
        this.manager = cityChannelController;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    PendingCityRequest(CityChannelController cityChannelController, byte b) {
        this(cityChannelController);
    }
}
