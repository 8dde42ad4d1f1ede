/*
 * Runnable that Request posts on its callback executor to call onSuccess on each observer with the
 * result and the request's arguments. The observer list is read when the runnable runs.
 */
package com.uc.infoflow.yunos.business.wemedia.request;

import java.util.List;

final class SuccessNotifier implements Runnable {
    final Request request;
    final Object result;

    SuccessNotifier(Request request, Object obj) {
        this.request = request;
        this.result = obj;
    }

    @Override
    public final void run() {
        for (RequestObserver onSuccess : (List<RequestObserver>) this.request.observers) {
            onSuccess.onSuccess(this.result, this.request.args);
        }
    }
}
