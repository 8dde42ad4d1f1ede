/*
 * Maps POST events the same way the GET handler does. The status code goes to onError, a transport
 * error to onResult with the IO exception code, and the body with its second argument to onData.
 */
package com.uc.infoflow.yunos.business.imagecache.http;

import com.uc.base.net.HttpListener;
import com.uc.base.net.model.ResponseHeaders;
import com.uc.infoflow.yunos.business.error.AdErrorCode;

final class PostResponseHandler implements HttpListener {
    final DefaultHttpSender sender;
    final ResponseCallback callback;

    PostResponseHandler(DefaultHttpSender sender_, ResponseCallback callback_) {
        this.sender = sender_;
        this.callback = callback_;
    }

    @Override
    public final void onStatusLine(String str, int i, String str2) {
        HttpSender.notifyError(this.callback, i);
    }

    @Override
    public final void onError(int i, String str) {
        // Every transport error maps to this one code; the platform's own code and message are not
        // passed on.
        HttpSender.notifyResult(this.callback, AdErrorCode.CONNECTION_ERROR_RESPONSE_CODE_IO_EXCEPTION);
    }

    @Override
    public final void onResponse(ResponseHeaders httpResponse_) {
    }

    @Override
    public final void onBodyReceived(byte[] data_, int errCode_) {
        HttpSender.notifyData(this.callback, data_, errCode_);
    }

    @Override
    public final void onRequestCancel() {
    }

    @Override
    public final boolean isCanceled() {
        return false;
    }

    @Override
    public final void onRequestFinish() {
    }
}
