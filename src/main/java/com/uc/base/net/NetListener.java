package com.uc.base.net;

import com.uc.base.net.model.ResponseHeaders;

/**
 * Events of a NetClient request, on the client's looper: onStart, then onStatusMessage,
 * onHeadersReceived and onBodyReceived (the whole body, once) and onFinish; or onError.
 */
public interface NetListener {
    void onStart();

    void onStatusMessage(String protocol, int code, String message);

    void onHeadersReceived(ResponseHeaders headers);

    void onBodyReceived(byte[] data, int length);

    void onFinish();

    void onError(int errorCode, String message);

    boolean isCancelled();
}
