/*
 * Builds the HTTP client for each wemedia request, choosing timeouts by network type and setting
 * JSON content.
 */
package com.uc.infoflow.yunos.business.wemedia.network;

import com.uc.infoflow.yunos.business.wemedia.request.HttpCallback;
import com.uc.infoflow.yunos.business.wemedia.request.HttpClient;
import com.uc.infoflow.yunos.business.wemedia.request.HttpClientFactory;
import com.uc.base.system.NetworkUtil;

final class SubscriberRequestFactory implements HttpClientFactory {
    final WeMediaConfig owner;

    SubscriberRequestFactory(WeMediaConfig owner) {
        this.owner = owner;
    }

    @Override
    public final HttpClient createClient(HttpCallback callback) {
        HttpClient client = new WeMediaRequest(callback);
        client.addHeader("WEMEDIA");
        // Wi-Fi gets 10000 for both connection and socket timeout; any other network gets 15000.
        if (NetworkUtil.isWifi()) {
            client.setConnectionTimeout(10000);
            client.setSocketTimeout(10000);
        } else {
            client.setConnectionTimeout(15000);
            client.setSocketTimeout(15000);
        }
        client.setContentType("application/json");
        // WeMediaRequest stores this value and sends it as the Accept-Encoding of the request.
        client.setCharset("gzip");
        return client;
    }
}
