/*
 * Receives the outcome of one HTTP exchange: raw bytes with a valid length, an error, or a cancel.
 */
package com.uc.infoflow.yunos.business.wemedia.request;

public interface HttpCallback {
    void onCancel();

    void onHttpError(int i, String str);

    void onRawData(byte[] bArr, int i);
}
