/*
 * Runnable that RequestDispatcher posts on the request executor so that startRequest runs there
 * instead of inline.
 */
package com.uc.infoflow.yunos.business.wemedia.request;

final class RequestStarter implements Runnable {
    final Request request;

    RequestStarter(Request request) {
        this.request = request;
    }

    @Override
    public final void run() {
        this.request.startRequest();
    }
}
