/*
 * Callback for HttpClient requests, fed by the response handlers: a status code, an error result,
 * or the body bytes.
 */
package com.uc.infoflow.yunos.business.imagecache.http;

import com.uc.infoflow.yunos.business.error.AdErrorCode;

public interface ResponseCallback {
    void onError(int errCode);

    void onResult(AdErrorCode errCode);

    void onData(byte[] data, int size);
}
