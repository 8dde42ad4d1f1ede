/*
 * Adapts a network request listener to a LoadListener. When the tag submission started by
 * VideoConfig.loadVideos finishes, success or failure is passed on as a bare notification, without
 * the response or error detail. A null listener is allowed, and the result is then dropped.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.client.core.net.response.HttpResponse2;
import com.uc.net.result.NetResult;

final class ForwardingCallback implements RequestListener {
    final VideoConfig config;
    final LoadListener listener;

    ForwardingCallback(VideoConfig videoConfig, LoadListener listener) {
        this.config = videoConfig;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(HttpResponse2 response2) {
        if (this.listener != null) {
            this.listener.onLoadSuccess();
        }
    }

    @Override
    public final void onFailure(NetResult netResult) {
        if (this.listener != null) {
            this.listener.onLoadFailure();
        }
    }
}
