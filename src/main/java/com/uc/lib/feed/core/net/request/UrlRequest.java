package com.uc.lib.feed.core.net.request;

import com.uc.common.net.http.comment.params.StatBase;
import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.request.api.FeedRequest;

/**
 * A GET of a given address (a whole address or a path under the server's), e.g. a tracking
 * address, or a POST of mBody to it.
 */
public class UrlRequest extends FeedRequest {
    public String mUrl;
    /** JSON text to post; null sends a GET. */
    public String mBody;

    public UrlRequest(StatBase params, RequestListener listener) {
        super(listener, params);
    }

    @Override
    protected String getPath() {
        return mUrl;
    }

    @Override
    protected String getBody() {
        return mBody;
    }
}
