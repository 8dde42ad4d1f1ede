/*
 * Hands received city data to the channel controller's updateCityList, then calls the exit
 * handler's handleExit when one is set. A null exit handler skips only that second step.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.feed.sdk.core.city.CityDataListener;

import java.util.List;

final class CityListCallback implements CityDataListener {
    final InfoFlowController task;

    CityListCallback(InfoFlowController infoFlowController) {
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
