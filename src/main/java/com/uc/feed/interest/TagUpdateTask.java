/*
 * Turns the reader's chosen tag strings into TagInfo objects and submits them through TagService.
 * Then, on the main thread, it asks ArticleManager for a RENEW load with a stat whose endTime is
 * 100, the same field ChannelLoadCallback fills with a channel id. The articles come back to the
 * given listener.
 */
package com.uc.feed.interest;

import com.uc.feed.article.ArticleLoadListener;
import com.uc.feed.article.ArticleManager;
import com.uc.feed.article.stat.ArticleStat;
import com.uc.feed.data.tag.TagInfo;
import com.uc.feed.service.TagService;
import com.uc.net.request.RequestType;
import com.uc.sdk.base.core.util.TaskRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts the tags the reader chose, then refreshes the recommend channel (100) for them.
 */
public final class TagUpdateTask implements Runnable {
    final TagLoader loader;
    final String[] tags;
    final ArticleLoadListener listener;

    public TagUpdateTask(TagLoader loader, String[] tags, ArticleLoadListener listener) {
        this.loader = loader;
        this.tags = tags;
        this.listener = listener;
    }

    @Override
    public final void run() {
        List<TagInfo> list = new ArrayList<TagInfo>();
        if (tags != null) {
            for (String tag : tags) {
                // Null, empty and whitespace-only strings are dropped, so {"a", " ", null} yields
                // one TagInfo "a"; a null array submits an empty list.
                if (tag != null && tag.trim().length() > 0) {
                    list.add(new TagInfo(tag));
                }
            }
        }
        TagService.submitTags(list, null);
        // The refresh is started only after submitTags has returned, and it runs on the main
        // thread, where ArticleManager is also called elsewhere.
        TaskRunner.post(TaskRunner.MAIN, new Runnable() {
            @Override
            public void run() {
                ArticleStat stat = new ArticleStat();
                stat.endTime = 100L;
                stat.kind = RequestType.RENEW;
                ArticleManager.getInstance().requestArticles(stat, listener);
            }
        });
    }
}
