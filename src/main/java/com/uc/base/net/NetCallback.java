package com.uc.base.net;

import com.uc.base.net.model.ResponseHeaders;

/**
 * NetClient events as the wemedia requests name them: onResponseLine, onHeaders, onData (the
 * whole body, which ends the request); or onError; onComplete when isCancelled stopped the
 * request (the request is complete without an answer). onCancel is not sent.
 */
public interface NetCallback {
    void onResponseLine(String protocol, int code, String message);

    void onHeaders(ResponseHeaders headers);

    void onData(byte[] data, int length);

    void onComplete();

    void onError(int errorCode, String message);

    boolean isCancelled();

    void onCancel();
}
