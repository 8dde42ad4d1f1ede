package com.uc.infoflow.yunos.webcontent.client;

import com.uc.infoflow.yunos.webcontent.webwindow.WebViewWindow;
import com.uc.webview.export.extension.UCClient;

/**
 * The extension client of a web window's view; the browser core hands its extension callbacks to
 * it, and it hands them on to the listener. (The system core has no extension callbacks.)
 */
public class PageExtensionClient extends UCClient {
    protected final WebViewWindow webWindow;
    protected final UCClient listener;

    public PageExtensionClient(WebViewWindow webWindow, UCClient listener) {
        this.webWindow = webWindow;
        this.listener = listener;
    }
}
