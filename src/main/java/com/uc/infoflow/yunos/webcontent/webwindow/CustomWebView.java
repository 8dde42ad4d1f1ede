package com.uc.infoflow.yunos.webcontent.webwindow;

import android.content.Context;

import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.webview.export.WebView;

/**
 * The web view of a web window. alive is cleared once it is destroyed; pageFinished and
 * interceptTouch follow the page's loading (see PageWebViewClient).
 */
public final class CustomWebView extends WebView {
    public ActionListener eventListener;
    public boolean alive = true;
    public boolean pageFinished;
    public boolean interceptTouch;

    public CustomWebView(Context context) {
        super(context);
    }

    @Override
    public final void destroy() {
        this.alive = false;
        super.destroy();
    }
}
