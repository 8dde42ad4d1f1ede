/*
 * Runnable posted to the main thread that tells the service config about a request error and then
 * passes the error to the request's listener. dispatchError posts it only when that listener is
 * non-null.
 */
package com.uc.net.request;

import com.uc.sdk.base.core.net.http.HttpServiceProvider;
import com.uc.net.result.NetResult;

import java.net.URL;

final class ErrorDispatcher implements Runnable {
    final BaseRequest request;
    final NetResult error;

    ErrorDispatcher(BaseRequest request, NetResult error) {
        this.request = request;
        this.error = error;
    }

    @Override
    public final void run() {
        StringBuilder builder = new StringBuilder();
        try {
            URL url = new URL(this.request.getBaseUrl());
            builder.append("Host : ").append(url.getHost() + url.getPath());
            builder.append('\r').append('\n');
        } catch (Throwable th) {
        }
        builder.append("Reason : ").append(this.error.toString());
        HttpServiceProvider.getService().getConfig().onRequestError();
        this.request.listener.onError(this.error);
    }
}
