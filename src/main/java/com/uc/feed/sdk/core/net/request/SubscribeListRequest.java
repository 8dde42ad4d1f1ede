/*
 * mUrl is public and set after construction; the path is that URL as decorated by the client.
 */
package com.uc.feed.sdk.core.net.request;

import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.request.api.FeedRequest;
import com.uc.feed.sdk.core.net.client.RequestClient;

/**
 * Loads the articles of the reader's subscriptions from mUrl.
 */
public class SubscribeListRequest extends FeedRequest {
    public String mUrl;
    final RequestClient client;

    public SubscribeListRequest(RequestListener listener, RequestClient client) {
        super(listener);
        this.client = client;
    }

    @Override
    protected String getPath() {
        // A null or empty mUrl gives a null path, so mUrl must be set before the path is asked
        // for.
        return mUrl == null || mUrl.length() == 0 ? null : client.decorate(mUrl);
    }
}
