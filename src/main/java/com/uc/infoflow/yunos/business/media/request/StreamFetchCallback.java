/*
 * Network listener bound to one BaseRequest that forwards events to its MediaRequester. Header
 * arrival goes to the static onRequestDispatched, an error and its code go to onRequestFailed, and
 * the body and its length go to onResponseReceived. The start, status, finish and cancel callbacks
 * do nothing.
 */
package com.uc.infoflow.yunos.business.media.request;

import com.uc.base.net.NetListener;
import com.uc.base.net.model.ResponseHeaders;
import com.uc.base.util.perf.StartupTrace;
import com.uc.infoflow.yunos.business.media.mediaplayer.BaseRequest;

public final class StreamFetchCallback implements NetListener {
    final MediaRequester owner;
    final BaseRequest request;

    public StreamFetchCallback(MediaRequester mediaRequester, BaseRequest baseRequest) {
        this.owner = mediaRequester;
        this.request = baseRequest;
    }

    @Override
    public final void onStatusMessage(String str, int i, String str2) {
    }

    @Override
    public final void onHeadersReceived(ResponseHeaders responseHeaders) {
        MediaRequester.onRequestDispatched(this.request);
    }

    @Override
    public final void onStart() {
    }

    @Override
    public final boolean isCancelled() {
        return false;
    }

    @Override
    public final void onError(int code, String message) {
        this.owner.onRequestFailed(this.request, code);
    }

    @Override
    public final void onBodyReceived(byte[] data, int length) {
        // The body handling is wrapped in a begin and end call under the same StartupTrace tag, so
        // the time it takes is traced as one span.
        StartupTrace.begin("c45");
        this.owner.onResponseReceived(this.request, data, length);
        StartupTrace.end("c45");
    }

    @Override
    public final void onFinish() {
    }
}
