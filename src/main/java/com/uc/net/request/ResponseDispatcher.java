/*
 * Runnable that BaseRequest posts to the main thread to hand a successful parsed response to the
 * request's listener.
 */
package com.uc.net.request;

import com.uc.feed.client.core.net.response.HttpResponse2;

final class ResponseDispatcher implements Runnable {
    final BaseRequest request;
    final HttpResponse2 result;

    ResponseDispatcher(BaseRequest request, HttpResponse2 result) {
        this.request = request;
        this.result = result;
    }

    @Override
    public final void run() {
        this.request.listener.onResponse(this.result);
    }
}
