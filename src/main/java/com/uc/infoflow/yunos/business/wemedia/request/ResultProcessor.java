/*
 * Runnable that Request posts on its parse executor so that processResult, and through it the
 * observer callbacks or their posting, run there.
 */
package com.uc.infoflow.yunos.business.wemedia.request;

final class ResultProcessor implements Runnable {
    final Request request;
    final Object result;

    ResultProcessor(Request request, Object obj) {
        this.request = request;
        this.result = obj;
    }

    @Override
    public final void run() {
        this.request.processResult(this.result);
    }
}
