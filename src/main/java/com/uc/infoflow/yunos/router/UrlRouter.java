package com.uc.infoflow.yunos.router;

import com.uc.base.util.url.UrlUtils;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageIds;
import com.uc.framework.PageLoadInfo;
import com.uc.infoflow.yunos.channel.style.ChannelDrawables;

/**
 * Opens in the app the urls that name a part of it rather than a page: a channel url opens that
 * channel of the feed.
 */
public final class UrlRouter {
    private final MessageDispatcher dispatcher;

    public UrlRouter(MessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    /** True when the url was opened here, so no web window is needed. */
    public final boolean handle(PageLoadInfo info) {
        if (info == null || !UrlUtils.isChannelUrl(info.url)) {
            return false;
        }
        dispatcher.sendMessage(MessageIds.OPEN_SINGLE_CHANNEL, ChannelDrawables.parseChannelInfo(info.url));
        return true;
    }
}
