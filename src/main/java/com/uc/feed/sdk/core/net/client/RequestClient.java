package com.uc.feed.sdk.core.net.client;

/**
 * How a feed request names its address; the default client uses the path as given.
 */
public class RequestClient {
    private static final RequestClient DEFAULT = new RequestClient();

    public static RequestClient getDefault() {
        return DEFAULT;
    }

    /**
     * The path to request for the given path.
     */
    public String decorate(String path) {
        return path;
    }
}
