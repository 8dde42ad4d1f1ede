/*
 * Receives the stored subscribe list and decides whether to refresh it from the network. A
 * non-null list is published to the controller at once. The request is skipped only when the date
 * SubscribeLoadCallback saved under the same settings key equals today's yyyy-MM-dd string. A null
 * list, or a date from any other day, sends a GET request whose result goes to the controller's
 * loadCallback.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.base.system.SystemTimeUtils;
import com.uc.infoflow.yunos.business.wemedia.core.SublistApi;
import com.uc.infoflow.yunos.business.database.ResultCallback;
import com.uc.infoflow.yunos.business.wemedia.request.RequestBuilder;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;
import com.uc.infoflow.yunos.business.wemedia.network.WeMediaConfig;
import com.uc.settings.SettingFlags;

import java.util.Date;
import java.util.List;

final class SubscribeFetchCallback implements ResultCallback {
    final SubscribeController subscribeController;

    SubscribeFetchCallback(SubscribeController subscribeController) {
        this.subscribeController = subscribeController;
    }

    @Override
    public final void onResult(Object result) {
        List list = (List) result;
        if (list != null) {
            this.subscribeController.items = list;
            // Reports the stored items before any network work starts.
            this.subscribeController.onLoadFinished(null);
            // Skip the network refresh if it already ran today.
            if (SystemTimeUtils.getDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())).equals(SettingFlags.getStringValue("1F24DE8AD7279A5FEE0779C2DA846F3E"))) {
                return;
            }
        }
        SubscribeController owner = this.subscribeController;
        SublistApi api = owner.requestQueue;
        RequestObserver observer = owner.loadCallback;
        WeMediaConfig builder = new WeMediaConfig();
        // Asks for ten items at users/rank/subscribe/wemedia. The response is parsed with the
        // API's parser and decoded with its decoder.
        RequestBuilder request = builder.appendPath("users/rank/").appendPath("subscribe/wemedia").addIntParam("size", 10);
        request.method = "GET";
        request.parser = api.subscriberParser9;
        builder.addParam("enc", SublistApi.ENCODE_ON).decoder = api.decoder;
        builder.build().execute(observer);
    }
}
