/*
 * Asks for a fixed path through the given client's decorate, so any wrapping of the client, such
 * as the city parameter, applies.
 */
package com.uc.feed.sdk.core.net.request;

import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.request.api.FeedRequest;
import com.uc.feed.sdk.core.net.client.RequestClient;

/**
 * Loads the interest tags a reader may choose from.
 */
public class TagRequest extends FeedRequest {
    final RequestClient client;

    public TagRequest(RequestClient client, RequestListener listener) {
        super(listener);
        this.client = client;
    }

    @Override
    protected String getPath() {
        return client.decorate("api/v1/tags");
    }
}
