/*
 * Shows a bundled HTML page from the app assets in a web view under a given title, and tears the
 * web view down when the window reaches state 7.
 */
package com.uc.infoflow.yunos.business.settings;

import android.content.Context;

import com.uc.framework.WindowEventListener;
import com.uc.infoflow.yunos.webcontent.webwindow.WebViewFactory;
import com.uc.webview.export.WebView;
import com.uc.framework.BaseWindow;
import com.uc.framework.WindowLayerMode;

public final class AgreementWindow extends BaseWindow {
    private WebView webView;

    private String mUrl;

    public AgreementWindow(Context context, WindowEventListener listener, String title, String url) {
        super(context, listener, WindowLayerMode.DEFAULT);

        mUrl = url;
        setTitle(title);

        webView = WebViewFactory.createWebView(context);
        contentLayer.addView(webView, getContentLayoutParams());
        webView.loadUrl("file:///android_asset/" + mUrl);
    }

    @Override
    protected final void onWindowStateChange(byte type) {
        if (webView != null) {
            // State 1 only forces the core view to redraw. State 7 clears history and cache,
            // pauses the view and destroys it, so the view must not be used after that.
            switch (type) {
            case 1:
                webView.getCoreView().invalidate();
                break;
            case 7:
                webView.clearHistory();
                webView.clearCache(true);
                webView.onPause();
                webView.destroy();

                break;
            }
            super.onWindowStateChange(type);
        }
    }
}
