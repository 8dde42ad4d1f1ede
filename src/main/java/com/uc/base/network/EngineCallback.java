package com.uc.base.network;

import com.uc.base.net.model.ResponseHeaders;

/**
 * NetClient events as the network client names them: onStatus, onHeaders, onBody, onComplete;
 * or onError; onRelease after the last event of a request.
 */
public interface EngineCallback {
    void onStatus(String protocol, int code, String message);

    void onHeaders(ResponseHeaders headers);

    void onBody(byte[] data, int length);

    void onComplete();

    void onError(int errorCode, String message);

    boolean isCancelled();

    void onRelease();
}
