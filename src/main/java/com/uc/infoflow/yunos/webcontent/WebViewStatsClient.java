package com.uc.infoflow.yunos.webcontent;

import com.uc.infoflow.yunos.webcontent.webwindow.InfoFlowWebWindow;
import com.uc.webview.export.extension.UCClient;

/**
 * The extension listener of an InfoFlowWebWindow's page; the system core calls it with nothing.
 */
final class WebViewStatsClient extends UCClient {
    final InfoFlowWebViewController controller;
    final InfoFlowWebWindow window;

    WebViewStatsClient(InfoFlowWebViewController controller, InfoFlowWebWindow window) {
        this.controller = controller;
        this.window = window;
    }
}
