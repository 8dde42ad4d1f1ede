/*
 * Runnable that Request posts on its callback executor to call onError on each observer with the
 * error and the request's arguments. The observer list is read when the runnable runs.
 */
package com.uc.infoflow.yunos.business.wemedia.request;

import java.util.List;

final class ErrorNotifier implements Runnable {
    final Request request;
    final RequestError error;

    ErrorNotifier(Request request, RequestError requestError) {
        this.request = request;
        this.error = requestError;
    }

    @Override
    public final void run() {
        for (RequestObserver onError : (List<RequestObserver>) this.request.observers) {
            onError.onError(this.error, this.request.args);
        }
    }
}
