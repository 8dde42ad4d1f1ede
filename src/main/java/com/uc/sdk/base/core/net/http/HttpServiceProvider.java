package com.uc.sdk.base.core.net.http;

/**
 * Holds the one HttpService the request layer uses.
 */
public final class HttpServiceProvider {
    private static final HttpService SERVICE = new HttpService();

    public static HttpService getService() {
        return SERVICE;
    }
}
