package com.uc.infoflow.yunos.page;

import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageIds;
import com.uc.framework.PageLoadInfo;

/**
 * Opens a page: hands the load to the controller that opens urls (OPEN_URL).
 */
public final class PageOpener {
    private final MessageDispatcher dispatcher;

    public PageOpener(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    public final void open(PageLoadInfo loadInfo) {
        this.dispatcher.sendMessage(MessageIds.OPEN_URL, loadInfo);
    }
}
