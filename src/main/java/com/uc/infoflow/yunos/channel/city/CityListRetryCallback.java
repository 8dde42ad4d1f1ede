/*
 * Hands received city data to the channel controller's updateCityList, then calls handleExit on
 * the exit handler if it is not null. A null handler skips only the exit step.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.feed.sdk.core.city.CityDataListener;

import java.util.List;

final class CityListRetryCallback implements CityDataListener {
    final InfoFlowController task;

    CityListRetryCallback(InfoFlowController infoFlowController) {
        this.task = infoFlowController;
    }

    @Override
    public final void onCityData(List list) {
        this.task.channelController.updateCityList(list);
        if (this.task.exitHandler != null) {
            this.task.exitHandler.handleExit();
        }
    }
}
