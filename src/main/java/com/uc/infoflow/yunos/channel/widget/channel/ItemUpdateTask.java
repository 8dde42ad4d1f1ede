/*
 * Runnable that hands a fetch result to one ChannelContainer by calling its onDataResult with the
 * stored flag, so the delivery can be posted and run later.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import com.uc.feed.article.model.FetchResult;

public final class ItemUpdateTask implements Runnable {
    final ChannelTabView owner;
    final ChannelContainer tabView;
    final boolean flag;
    final FetchResult callback;

    public ItemUpdateTask(ChannelTabView channelTabView, ChannelContainer channelContainer, boolean z, FetchResult fetchResult) {
        owner = channelTabView;
        tabView = channelContainer;
        flag = z;
        callback = fetchResult;
    }

    @Override
    public final void run() {
        tabView.onDataResult(flag, callback);
    }
}
