package com.uc.base.http;

import com.uc.base.net.model.ResponseHeaders;

/**
 * NetClient events as the feedback sender names them: onStart, onResponse (the status line),
 * onHeadersReceived, onDataReceived, onFinish; or onError.
 */
public interface HttpEventListener {
    void onStart();

    void onResponse(String protocol, int code, String message);

    void onHeadersReceived(ResponseHeaders headers);

    void onDataReceived(byte[] data, int length);

    void onFinish();

    void onError(int errorCode, String message);

    boolean isCanceled();
}
