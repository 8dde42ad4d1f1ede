/*
 * Page event listener for the search web view. It sends every URL the page asks to open to the
 * owning window's callback, returning true each time. The byte constructor only delegates.
 */
package com.uc.infoflow.yunos.business.search;

import com.uc.infoflow.yunos.webcontent.client.PageEventListener;

final class SearchWebListener extends PageEventListener {
    final /* synthetic */ BaseSearchWindow owner;

    private SearchWebListener(BaseSearchWindow baseSearchWindow) {
        this.owner = baseSearchWindow;
    }

    /* synthetic */ SearchWebListener(BaseSearchWindow baseSearchWindow, byte b) {
        this(baseSearchWindow);
    }

    @Override // com.uc.infoflow.yunos.webcontent.client.PageEventListener
    public final boolean onOpenUrl(String url) {
        this.owner.callback.openUrl(url);
        return true;
    }
}
