/*
 * Click handler on a WebViewWindow's error view that reloads that window's web view.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.view.View;

final class ReloadClickListener implements View.OnClickListener {
    final WebViewWindow owner;

    ReloadClickListener(WebViewWindow webWindow) {
        owner = webWindow;
    }

    @Override
    public final void onClick(View v) {
        owner.webView.reload();
    }
}
