package com.uc.framework.ui.widget.comment;

import com.uc.webview.export.WebView;

/**
 * A window whose page takes comments: the comment bar hands that page its input through the web
 * view.
 */
public interface WebCommentWindow {
    WebView getWebView();
}
