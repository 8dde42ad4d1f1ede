package com.uc.sdk.base.net.http.client;

import java.util.Map;

/**
 * What a network client reports: status line, headers, body parts, then completion, or an
 * error.
 */
public interface ResponseListener {
    void onStatus(String protocol, int code, String status);

    void onError(int code, String message);

    void onHeaders(Map headers);

    void onBody(byte[] data);

    void onComplete();
}
