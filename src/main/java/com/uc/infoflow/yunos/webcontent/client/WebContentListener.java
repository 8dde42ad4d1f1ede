package com.uc.infoflow.yunos.webcontent.client;

import com.uc.infoflow.yunos.webcontent.webwindow.WebViewWindow;

/**
 * A window that shows a web page: it gives the WebViewWindow holding the page.
 */
public interface WebContentListener {
    WebViewWindow getWebWindow();

    default WebViewWindow getWebViewWindow() {
        return getWebWindow();
    }

    default WebViewWindow getWebView() {
        return getWebWindow();
    }
}
