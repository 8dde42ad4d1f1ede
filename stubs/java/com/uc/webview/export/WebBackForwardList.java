package com.uc.webview.export;

import android.webkit.WebHistoryItem;

/**
 * Stand-in for the browser core's history list: a copy of the system view's.
 */
public class WebBackForwardList {
    private final android.webkit.WebBackForwardList list;

    WebBackForwardList(android.webkit.WebBackForwardList list) {
        this.list = list;
    }

    public int getSize() {
        return list.getSize();
    }

    public WebHistoryItem getCurrentItem() {
        return list.getCurrentItem();
    }
}
