/*
 * Navigation hook that WebViewWindow creates in setClients and calls before goBack and before
 * http(s) loads in loadUrl. It stops any video playback and, on core type 3, has the page client
 * install its inject provider.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.webcontent.client.PageWebViewClient;

final class WebViewNavigationListener implements NavigationListener{
    final WebViewWindow owner;
    final PageWebViewClient webViewClient;

    WebViewNavigationListener(WebViewWindow webWindow, PageWebViewClient client) {
        owner = webWindow;
        webViewClient = client;
    }

    @Override
    public final void onNavigate() {
        if (owner.webView.getCurrentViewCoreType() == 3) {
            webViewClient.installInjectProvider();
        }
        VideoPlayerManager.getInstance().stopPlayback();
    }
}
