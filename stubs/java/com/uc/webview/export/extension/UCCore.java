package com.uc.webview.export.extension;

import com.uc.webview.export.WebResourceResponse;

/**
 * Stand-in for the browser core's set-up and cache entry points. The core is the system one, so
 * there is nothing to set up or to tell.
 */
public class UCCore {
    private UCCore() {
    }

    /** Callers clear the system core's cache through WebStorage and WebView.clearCache. */
    public static void clearHttpCache() {
    }

    /** The system core takes no events. */
    public static void notifyCoreEvent(int event, Object value) {
    }

    /** The system core does not share its cache, so no cached response is ever found. */
    public static WebResourceResponse getResponseByUrl(String url) {
        return null;
    }
}
