package com.uc.feed.sdk.core.net.factory;

import com.uc.feed.sdk.core.platform.adapter.ImageAdaptor;
import com.uc.sdk.base.net.http.client.api.HttpClientFactory;

/**
 * The parts the host gives the feed: its network clients and its image adaptor.
 */
public final class Factory {
    private static final Factory INSTANCE = new Factory();
    public HttpClientFactory networkFactory;
    public ImageAdaptor imageAdaptor;

    public static Factory getInstance() {
        return INSTANCE;
    }
}
