/*
 * Wraps a fetch outcome in a Runnable so it can be delivered later; run hands the refresh flag and
 * the result to the stored ChannelContainer. The owner panel is kept but not used by run.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import com.uc.feed.article.model.FetchResult;

/**
 * 刷新任务
 */
public final class RefreshTask implements Runnable {
    final ChannelPanel owner;
    final ChannelContainer callback;
    final boolean refresh;
    final FetchResult result;

    public RefreshTask (ChannelPanel owner, ChannelContainer callback, boolean refresh,
                        FetchResult result) {
        this.owner = owner;
        this.callback = callback;
        this.refresh = refresh;
        this.result = result;
    }

    @Override
    public final void run() {
        callback.onDataResult(refresh, result);
    }
}
