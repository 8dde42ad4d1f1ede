package com.uc.webview.export;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Stand-in for the browser core's chrome client: the callbacks of android.webkit.WebChromeClient
 * with the stand-in WebView as argument.
 */
public class WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onShowCustomView(View view, CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
    }

    public interface CustomViewCallback {
        void onCustomViewHidden();
    }
}
