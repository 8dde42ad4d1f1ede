package com.uc.infoflow.yunos.channel.city;

import com.uc.feed.sdk.core.net.callback.RequestListener;
import com.uc.feed.sdk.core.net.http.HttpResponse2;
import com.uc.net.result.NetResult;
import com.uc.settings.AppSettings;

/**
 * Records in a boolean setting whether the last request succeeded. Each result overwrites the
 * previous value.
 */
final class CityFlagListener implements RequestListener {
    final InfoFlowController task;

    CityFlagListener(InfoFlowController infoFlowController) {
        this.task = infoFlowController;
    }

    @Override
    public final void onSuccess(HttpResponse2 httpResponse2) {
        AppSettings.setBoolean("FECDBB2A9B901D4B769971F316B8F17F", true);
    }

    @Override
    public final void onFailure(NetResult netResult) {
        AppSettings.setBoolean("FECDBB2A9B901D4B769971F316B8F17F", false);
    }
}
