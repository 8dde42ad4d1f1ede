package com.uc.base.net;

import com.uc.base.net.model.ResponseHeaders;

/**
 * NetClient events as the wemedia requests name them: onResponseLine, onHeaders, onData,
 * onComplete; or onError; onCancel when isCancelled stopped the request.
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
