package com.uc.infoflow.yunos.webcontent.client;

import android.graphics.Bitmap;

import com.uc.webview.export.WebResourceResponse;
import com.uc.webview.export.WebView;

/**
 * Hears a page's loading through PageWebViewClient. handleUrl is asked for a link followed once
 * the page has loaded (or one the web view cannot load): true when the listener took care of it.
 */
public class PageEventListener {
    public boolean handleUrl(String url) {
        return onOpenUrl(url);
    }

    public boolean onOpenUrl(String url) {
        return interceptUrl(url);
    }

    public boolean interceptUrl(String url) {
        return false;
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public void onLoadResource(WebView view, String url) {
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    }

    /** A response to give instead of loading url; isShellLoading tells a reload by the shell. */
    public WebResourceResponse interceptRequest(boolean isShellLoading, String url) {
        return null;
    }
}
