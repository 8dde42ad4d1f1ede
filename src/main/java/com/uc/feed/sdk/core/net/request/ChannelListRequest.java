/*
 * Keeps a caller-given path and returns it through the client's decorate, so a ClientWrapper adds
 * the city parameter.
 */
package com.uc.feed.sdk.core.net.request;

import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.request.api.FeedRequest;
import com.uc.feed.sdk.core.net.client.RequestClient;

/**
 * Loads a channel list from a path of the feed server.
 */
public class ChannelListRequest extends FeedRequest {
    final RequestClient client;
    final String path;

    public ChannelListRequest(RequestClient client, String path, RequestListener listener) {
        super(listener);
        this.client = client;
        this.path = path;
    }

    @Override
    protected String getPath() {
        // The path is not checked; null or empty reaches decorate unchanged.
        return client.decorate(path);
    }
}
