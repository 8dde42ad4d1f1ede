/*
 * Receives a request's final result or error, plus the arguments recorded on its builder.
 */
package com.uc.infoflow.yunos.business.wemedia.request;

import java.util.List;

public interface RequestObserver {
    void onError(RequestError requestError, List list);

    void onSuccess(Object obj, List list);
}
