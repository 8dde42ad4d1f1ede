package com.uc.base.net;

import com.uc.base.net.model.ResponseHeaders;

/**
 * NetClient events as the ad image senders name them: onStatusLine, onResponse (the headers),
 * onBodyReceived, onRequestFinish; or onError; onRequestCancel when isCanceled stopped the request.
 */
public interface HttpListener {
    void onStatusLine(String protocol, int code, String message);

    void onResponse(ResponseHeaders headers);

    void onBodyReceived(byte[] data, int length);

    void onRequestFinish();

    void onError(int errorCode, String message);

    boolean isCanceled();

    void onRequestCancel();
}
