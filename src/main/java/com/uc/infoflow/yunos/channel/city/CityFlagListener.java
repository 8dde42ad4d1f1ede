/*
 * Copies the outcome of a network request into a boolean setting: true after a success and false
 * after a failure. The setting therefore holds the most recent result delivered to this listener.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.client.core.net.response.HttpResponse2;
import com.uc.net.result.NetResult;
import com.uc.settings.SettingFlags;

final class CityFlagListener implements RequestListener {
    final InfoFlowController task;

    CityFlagListener(InfoFlowController infoFlowController) {
        this.task = infoFlowController;
    }

    @Override
    public final void onSuccess(HttpResponse2 httpResponse2) {
        SettingFlags.setBoolean("FECDBB2A9B901D4B769971F316B8F17F", true);
    }

    @Override
    public final void onFailure(NetResult netResult) {
        SettingFlags.setBoolean("FECDBB2A9B901D4B769971F316B8F17F", false);
    }
}
