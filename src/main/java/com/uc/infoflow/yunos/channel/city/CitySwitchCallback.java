/*
 * Handles a city request result. On success, when saveAsDefault is true, it first sets an extra
 * boolean setting, then stores the city in the city setting, hands it to the locator and sends
 * action 208 with no params to the listener. The auto-locate task passes true only when it used
 * the fallback city, and a failure changes nothing.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.feed.sdk.core.city.CityCallback;
import com.uc.infoflow.yunos.location.CityLocator;
import com.uc.settings.SettingFlags;

final class CitySwitchCallback implements CityCallback {
    final CityChannelController manager;
    final boolean saveAsDefault;
    final String cityName;

    CitySwitchCallback(CityChannelController cityChannelController, boolean saveAsDefault, String cityName) {
        this.manager = cityChannelController;
        this.saveAsDefault = saveAsDefault;
        this.cityName = cityName;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            if (this.saveAsDefault) {
                SettingFlags.setBoolean("46d001892bf1755ef935ba9597a6bd96", true);
            }
            SettingFlags.setStringValue("abfeba5562a7547b5a4e35c962c07eec", this.cityName);
            CityLocator.getInstance().setCity(this.cityName);
            this.manager.listener.handleAction(208, null, null);
        }
    }
}
