/*
 * Web view client that resets the window's page state each time a page starts loading. A null
 * window is skipped.
 */
package com.uc.infoflow.yunos.webcontent;

import android.graphics.Bitmap;

import com.uc.infoflow.yunos.webcontent.client.PageEventListener;
import com.uc.infoflow.yunos.webcontent.client.PageWebViewClient;
import com.uc.infoflow.yunos.webcontent.webwindow.WebViewWindow;
import com.uc.webview.export.WebView;

final class WebPageStartListener extends PageWebViewClient {
    final InfoFlowWebViewController controller;

    public WebPageStartListener(InfoFlowWebViewController defaultwebviewcontroller, WebViewWindow viewwindow, PageEventListener pageeventlistener) {
        super(viewwindow, pageeventlistener);
        controller = defaultwebviewcontroller;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (getWebWindow() != null) {
            getWebWindow().setUrl(url);
            // Both finished flags are cleared so code waiting for completion treats this load as
            // new, and the error view from an earlier failed load is hidden.
            getWebWindow().webView.pageFinished = false;
            getWebWindow().loadFinished = false;
            getWebWindow().hideErrorView();
        }
    }
}
