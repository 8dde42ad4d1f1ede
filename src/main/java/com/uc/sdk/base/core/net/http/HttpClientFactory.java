/*
 * createClient looks up the network factory on Factory at every call. When one is set, the
 * caller's HttpCallback is wrapped in a CallbackAdapter, which turns the client's ResponseListener
 * events into HttpCallback calls. Status and headers are passed straight through. Body parts are
 * collected and delivered as one array on completion, unless an error was reported first. Without
 * a network factory, UrlHttpClient gets the callback directly, so it calls HttpCallback itself.
 */
package com.uc.sdk.base.core.net.http;

import com.uc.feed.sdk.core.net.factory.Factory;
import com.uc.net.http.api.HttpClient;
import com.uc.net.http.impl.UrlHttpClient;
import com.uc.sdk.base.net.http.client.ResponseListener;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * Makes the client for one request: the network factory set on Factory when there is one,
 * else an HttpURLConnection client.
 */
public final class HttpClientFactory {
    final HttpService service;

    public HttpClientFactory(HttpService service) {
        this.service = service;
    }

    public final HttpClient createClient(HttpCallback callback) {
        com.uc.sdk.base.net.http.client.api.HttpClientFactory factory = Factory.getInstance().networkFactory;
        if (factory != null) {
            return factory.create(new CallbackAdapter(callback));
        }
        return new UrlHttpClient(callback);
    }

    /**
     * Collects the body parts of a network client and reports them as one response.
     */
    static final class CallbackAdapter implements ResponseListener {
        private final HttpCallback callback;
        /**
         * Each request gets a new adapter, so a buffer holds the body of one request only.
         */
        private final ByteArrayOutputStream body = new ByteArrayOutputStream();
        private boolean failed;

        CallbackAdapter(HttpCallback callback) {
            this.callback = callback;
        }

        @Override
        public final void onStatus(String protocol, int code, String status) {
            callback.onStatusMessage(protocol, code, status);
        }

        @Override
        public final void onError(int code, String message) {
            // The failed flag stops onComplete from also reporting a response after the error.
            failed = true;
            callback.onHttpError(code, message);
        }

        @Override
        public final void onHeaders(Map headers) {
            callback.onHeaders(headers);
        }

        @Override
        public final void onBody(byte[] data) {
            // Null parts are ignored; for example, parts of 3 and 5 bytes reach onResponse as one
            // 8-byte array.
            if (data != null) {
                body.write(data, 0, data.length);
            }
        }

        @Override
        public final void onComplete() {
            if (!failed) {
                callback.onResponse(body.toByteArray());
            }
        }
    }
}
