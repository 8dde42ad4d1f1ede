/*
 * On a successful city request, stores the city name in the city setting, hands it to the locator
 * and tells the controller's listener with action 208 and no params. A failed request changes
 * nothing.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.feed.sdk.core.city.CityCallback;
import com.uc.infoflow.yunos.location.CityLocator;
import com.uc.settings.SettingFlags;

final class CitySaveCallback implements CityCallback {
    final CityChannelController manager;
    final String cityName;

    CitySaveCallback(CityChannelController cityChannelController, String cityName) {
        this.manager = cityChannelController;
        this.cityName = cityName;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            SettingFlags.setStringValue("abfeba5562a7547b5a4e35c962c07eec", this.cityName);
            CityLocator.getInstance().setCity(this.cityName);
            this.manager.listener.handleAction(208, null, null);
        }
    }
}
