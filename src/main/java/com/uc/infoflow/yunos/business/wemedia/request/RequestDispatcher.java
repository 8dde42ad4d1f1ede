/*
 * Keeps the list of pending requests, ignoring duplicates and starting each admitted request
 * inline or on its request executor. Success and failure remove the request again. The list is
 * only touched under its own lock.
 */
package com.uc.infoflow.yunos.business.wemedia.request;

import java.util.ArrayList;
import java.util.List;

public final class RequestDispatcher implements RequestPolicy {
    private List requests = new ArrayList();

    private void removeRequest(Request request) {
        if (request != null) {
            synchronized (this.requests) {
                this.requests.remove(request);
            }
        }
    }

    @Override
    public final void enqueue(Request request) {
        if (request == null) {
            throw new RuntimeException("Request is null!");
        }
        synchronized (this.requests) {
            // contains uses Request.equals, so a request whose tag equals that of a pending one is
            // ignored.
            if (this.requests.contains(request)) {
                return;
            }
            this.requests.add(request);
        }
        // A request with no observers is removed again before the exception is thrown, so it does
        // not block later equal requests.
        if (request.observers.isEmpty()) {
            removeRequest(request);
            throw new RuntimeException("Observer list is empty");
        } else if (request.requestExecutor == null) {
            request.startRequest();
        } else {
            request.requestExecutor.execute(new RequestStarter(request));
        }
    }

    @Override
    public final void onSuccess(Request request) {
        removeRequest(request);
    }

    @Override
    public final void onFailure(Request request) {
        removeRequest(request);
    }
}
