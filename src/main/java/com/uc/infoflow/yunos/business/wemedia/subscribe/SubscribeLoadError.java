/*
 * Completion event for a failed subscribe list load, carrying the request error.
 * SubscribeLoadCallback builds it for onLoadFinished.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.infoflow.yunos.business.wemedia.core.ResultEvent;
import com.uc.infoflow.yunos.business.wemedia.request.RequestError;

public final class SubscribeLoadError extends ResultEvent {
    private RequestError error;

    public SubscribeLoadError(RequestError requestError) {
        this.error = requestError;
    }
}
