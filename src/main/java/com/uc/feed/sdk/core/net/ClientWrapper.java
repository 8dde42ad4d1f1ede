package com.uc.feed.sdk.core.net;

import com.uc.feed.request.api.FeedRequest;
import com.uc.feed.sdk.core.data.stats.ReadStatsManager;
import com.uc.feed.sdk.core.net.client.RequestClient;

/**
 * A client that adds the reader's city to every request, so the server answers for it.
 */
public final class ClientWrapper extends RequestClient {
    private final RequestClient inner;

    private ClientWrapper(RequestClient inner) {
        this.inner = inner;
    }

    public static RequestClient wrap(RequestClient client) {
        return new ClientWrapper(client != null ? client : RequestClient.getDefault());
    }

    @Override
    public String decorate(String path) {
        return FeedRequest.addParam(inner.decorate(path), "city", ReadStatsManager.getInstance().profile.currentCity);
    }
}
