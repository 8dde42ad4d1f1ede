package com.uc.sdk.base.core.net.http;

import java.util.Map;

/**
 * What an HttpClient reports for one request.
 */
public interface HttpCallback {
    void onResponse(byte[] body);

    void onHttpError(int errorCode, String status);

    void onCancelled();

    void onStatusMessage(String protocol, int code, String status);

    void onHeaders(Map headers);
}
