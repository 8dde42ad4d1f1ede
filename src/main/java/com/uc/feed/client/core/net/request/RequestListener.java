package com.uc.feed.client.core.net.request;

import com.uc.feed.client.core.net.response.HttpResponse2;
import com.uc.net.result.NetResult;

/**
 * Receives the outcome of one request on the main thread: onSuccess with the parsed answer,
 * onFailure with the error.
 */
public interface RequestListener {

    void onSuccess(HttpResponse2 response);

    void onFailure(NetResult error);

    /**
     * The name the response dispatcher uses; hands on to onSuccess.
     */
    default void onResponse(HttpResponse2 response) {
        onSuccess(response);
    }

    /**
     * The name the error dispatcher uses; hands on to onFailure.
     */
    default void onError(NetResult error) {
        onFailure(error);
    }
}
