/*
 * Picks a city automatically when none is stored yet. It asks the locator for the located city,
 * uses the fallback city when that is empty, and queues the result on the city channel controller.
 * It does nothing when a city is already stored or when both lookups come back empty.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.location.CityLocator;
import com.uc.infoflow.yunos.location.CityProvider;
import com.uc.settings.SettingFlags;

final class CityAutoLocateTask implements Runnable {
    final InfoFlowController task;

    CityAutoLocateTask(InfoFlowController infoFlowController) {
        this.task = infoFlowController;
    }

    @Override
    public final void run() {
        CityChannelController cityChannelController = this.task.followController;
        if (StringUtils.isEmpty(SettingFlags.getStringValue("abfeba5562a7547b5a4e35c962c07eec", ""))) {
            CityLocator.getInstance();
            String city = CityProvider.getLocatedCity();
            // Passed on as saveAsDefault, so an extra boolean setting is written on success only
            // when the fallback city was used.
            boolean usedFallback = false;
            if (StringUtils.isEmpty(city)) {
                CityLocator.getInstance();
                city = CityProvider.getFallbackCity();
                usedFallback = true;
            }
            if (!StringUtils.isEmpty(city)) {
                cityChannelController.enqueueCityRequest(city, new CitySwitchCallback(cityChannelController, usedFallback, city));
            }
        }
    }
}
