/*
 * Admits requests to start and is told when each one succeeds or fails.
 */
package com.uc.infoflow.yunos.business.wemedia.request;

public interface RequestPolicy {
    void enqueue(Request request);

    void onFailure(Request request);

    void onSuccess(Request request);
}
