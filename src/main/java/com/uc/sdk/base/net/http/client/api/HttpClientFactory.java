package com.uc.sdk.base.net.http.client.api;

import com.uc.net.http.api.HttpClient;
import com.uc.sdk.base.net.http.client.ResponseListener;

/**
 * Makes network clients that report to a ResponseListener.
 */
public interface HttpClientFactory {
    HttpClient create(ResponseListener listener);
}
