/*
 * When run, posts to the main thread a step that shows a channel from its kept rows. If none are
 * kept and refresh is set, it instead starts a NEW automatic load through ArticleManager.
 * Otherwise it passes the kept rows to the listener as a LOCAL result. All manager calls and the
 * listener call happen on the main thread.
 */
package com.uc.feed.sdk.core.article;

import com.uc.feed.article.ArticleLoadListener;
import com.uc.feed.article.ArticleManager;
import com.uc.feed.article.model.FetchResult;
import com.uc.feed.article.model.ResultKind;
import com.uc.feed.article.stat.ArticleStat;
import com.uc.net.request.RequestType;
import com.uc.sdk.base.core.util.TaskRunner;

import java.util.ArrayList;

/**
 * Shows a channel from what is kept: its rows as a LOCAL result, or, with none kept and
 * refresh set, loads its first page. Runs on the dispatcher; tells the listener on the main
 * thread.
 */
public final class ChannelLoadCallback implements Runnable {
    final ArticleManager manager;
    final long channelId;
    final long requestTime;
    final int index;
    final boolean refresh;
    final ArticleLoadListener listener;

    public ChannelLoadCallback(ArticleManager manager, long channelId, long requestTime, int index, boolean refresh,
                               ArticleLoadListener listener) {
        this.manager = manager;
        this.channelId = channelId;
        this.requestTime = requestTime;
        this.index = index;
        this.refresh = refresh;
        this.listener = listener;
    }

    @Override
    public final void run() {
        // Everything, including the count check, runs on the main thread, so the count and the
        // copied rows come from the same moment.
        TaskRunner.post(TaskRunner.MAIN, new Runnable() {
            @Override
            public void run() {
                int count = manager.getArticleCount(channelId);
                // With rows kept, a refresh request is not made here; the kept rows are shown
                // instead.
                if (count == 0 && refresh) {
                    ArticleStat stat = new ArticleStat();
                    // endTime carries the channel id and readCount carries the index.
                    stat.endTime = channelId;
                    stat.readCount = index;
                    stat.kind = RequestType.NEW;
                    stat.auto = true;
                    manager.requestArticles(stat, listener);
                    return;
                }
                // The elapsed time is measured from requestTime to now. For example, a requestTime
                // 120 ms ago gives 120.
                FetchResult result = new FetchResult(ResultKind.LOCAL, RequestType.LOCAL, true, 0,
                        System.currentTimeMillis() - requestTime, index, 0);
                // Copies the items, so later changes to the channel's list state do not alter the
                // delivered result.
                result.articles = new ArrayList(manager.getListState(channelId).items);
                // A null listener still does the work above but is told nothing.
                if (listener != null) {
                    listener.onArticlesLoaded(channelId, result);
                }
            }
        });
    }
}
