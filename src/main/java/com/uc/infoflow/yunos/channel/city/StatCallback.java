/*
 * Listener for the interact request sent by VideoTabController.handleVideoEvent; both callbacks
 * have empty bodies, so the request's outcome leads to no further action.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.client.core.net.response.HttpResponse2;
import com.uc.net.result.NetResult;

final class StatCallback implements RequestListener {
    final VideoTabController owner;

    StatCallback(VideoTabController controller) {
        owner = controller;
    }

    @Override
    public final void onSuccess(HttpResponse2 response2) {}

    @Override
    public final void onFailure(NetResult netResult) {}
}
