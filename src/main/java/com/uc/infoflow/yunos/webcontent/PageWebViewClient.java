package com.uc.infoflow.yunos.webcontent;

import com.uc.infoflow.yunos.webcontent.client.PageEventListener;
import com.uc.infoflow.yunos.webcontent.webwindow.InfoFlowWebWindow;

/**
 * Hears an InfoFlowWebWindow's page for its controller: a link the page cannot keep (see
 * client.PageWebViewClient) opens in a new window.
 */
final class PageWebViewClient extends PageEventListener {
    final InfoFlowWebViewController controller;
    final InfoFlowWebWindow window;

    PageWebViewClient(InfoFlowWebViewController controller, InfoFlowWebWindow window) {
        this.controller = controller;
        this.window = window;
    }

    @Override
    public final boolean handleUrl(String url) {
        this.controller.loadUrl(url);
        return true;
    }
}
