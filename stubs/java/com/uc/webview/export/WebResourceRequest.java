package com.uc.webview.export;

import android.net.Uri;

/**
 * Stand-in for the browser core's resource request: the system view's request, handed on.
 */
public class WebResourceRequest {
    private final android.webkit.WebResourceRequest request;

    WebResourceRequest(android.webkit.WebResourceRequest request) {
        this.request = request;
    }

    public Uri getUrl() {
        return request.getUrl();
    }

    public boolean isForMainFrame() {
        return request.isForMainFrame();
    }
}
