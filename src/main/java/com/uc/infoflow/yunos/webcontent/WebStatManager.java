package com.uc.infoflow.yunos.webcontent;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.base.util.url.UrlUtils;
import com.uc.infoflow.yunos.webcontent.webwindow.InfoFlowWebWindow;

/**
 * Web page stats: the clicks that open pages and what is done with a window, and the times of an
 * open (navigationStart, b0Time from it to the open, pendingStart of the load).
 */
final class WebStatManager {
    private static WebStatManager sInstance;
    long navigationStart;
    long b0Time;
    long pendingStart;

    static synchronized WebStatManager getInstance() {
        if (sInstance == null) {
            sInstance = new WebStatManager();
        }
        return sInstance;
    }

    static void recordEvent(String event) {
        StatClient.send("webview", new EventBuilder().put("ev_ct", "webview").put("ev_ac", event).build());
    }

    static void reportWindowAction(InfoFlowWebWindow window, String url, int action) {
        String host = UrlUtils.getHost(url);
        StatClient.send("webview", new EventBuilder().put("ev_ct", "webview").put("ev_ac", "window_action")
                .put("host", host == null ? "" : host).put("action", String.valueOf(action)).build());
    }
}
