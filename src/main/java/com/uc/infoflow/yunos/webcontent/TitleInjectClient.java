package com.uc.infoflow.yunos.webcontent;

import com.uc.webview.export.WebChromeClient;
import com.uc.webview.export.WebView;

/**
 * Once the current page has its title, gives it the picture script (JsInjector.injectJs), so a
 * tap on an image opens the picture viewer.
 */
final class TitleInjectClient extends WebChromeClient {
    final InfoFlowWebViewController controller;

    TitleInjectClient(InfoFlowWebViewController controller) {
        this.controller = controller;
    }

    @Override
    public final void onReceivedTitle(WebView view, String title) {
        if (this.controller.currentWindow != null && this.controller.currentWindow.webContainer.webView == view) {
            this.controller.jsBridge.injectJs(this.controller.currentWindow.webContainer.mId);
        }
    }
}
