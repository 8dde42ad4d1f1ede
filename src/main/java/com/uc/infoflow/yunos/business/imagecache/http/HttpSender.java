/*
 * Base for request senders. Subclasses implement post and get, and the response handlers use the
 * static helpers to reach a ResponseCallback.
 */
package com.uc.infoflow.yunos.business.imagecache.http;

import com.uc.infoflow.yunos.business.error.AdErrorCode;

import java.util.Map;

/**
 * Base http sender.
 */
public abstract class HttpSender {
    public abstract void post(String url, Map headers, byte[] content, ResponseCallback callback);

    public abstract void get(String url, ResponseCallback callback);

    /**
     * Each helper does nothing when the callback is null, so a caller may pass no callback and
     * still send the request.
     */
    protected static void notifyError(ResponseCallback callback, int errCode) {
        if (null != callback)
            callback.onError(errCode);
    }

    protected static void notifyResult(ResponseCallback callback, AdErrorCode errCode) {
        if (null != callback)
            callback.onResult(errCode);
    }

    protected static void notifyData(ResponseCallback callback, byte[] data, int size) {
        if (null != callback)
            callback.onData(data, size);
    }
}
