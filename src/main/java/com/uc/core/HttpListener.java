package com.uc.core;

/**
 * Told once a request ends: with the body, or with the error.
 */
public interface HttpListener {
    void onSuccess(HttpTask task, byte[] body);

    void onFailure(int errorCode, String message, HttpTask task);
}
