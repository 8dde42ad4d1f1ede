/*
 * Appends a fetched page of articles to the shared ArticleStore list and reports an outcome code
 * to a ResultListener. The response is parsed with ArticleParser. A missing or empty item list
 * reports 1 and leaves the store untouched, and a failed request reports 2. Appended items report
 * 0, but only after the list has been trimmed back to its cap.
 */
package com.uc.feed.article;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.client.core.net.response.ArticleResponse;
import com.uc.feed.client.core.net.response.HttpResponse2;
import com.uc.net.result.NetResult;
import com.uc.feed.client.core.parser.ArticleParser;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONObject;

public final class ArticleFetchCallback implements RequestListener {
    final ArticleStore store;
    final ResultListener listener;
    final int pageIndex;
    final int pageSize;

    public ArticleFetchCallback(ArticleStore articleStore,
                                ResultListener resultListener,
                                int pageIndex,
                                int pageSize) {
        store = articleStore;
        listener = resultListener;
        this.pageIndex = pageIndex;
        this.pageSize = pageSize;
    }

    @Override
    public final void onSuccess(HttpResponse2 response) {
        ArticleResponse articleResponse = ArticleParser.parse((JSONObject) response.data);
        if (articleResponse.body.items == null || articleResponse.body.items.isEmpty()) {
            if (listener != null) {
                listener.onResult(1);
            }
            return;
        }
        ArticleList list = store.list;
        ArrayList articles = articleResponse.body.items;
        // New items go to the end, so the front of the list holds the earliest-added articles.
        list.articles.addAll(articles);
        // keep at most 500 articles, dropping the oldest ones
        if (list.articles.size() > 500) {
            // This is the number of head entries to drop. For example, 480 stored plus 40 new
            // gives 520, so 20 are collected from the front and removed, leaving 500.
            int size = list.articles.size() - 500;
            ArrayList subList = new ArrayList();
            Iterator iterator = list.articles.iterator();
            do {
                if (!iterator.hasNext() || size <= 0) {
                    // Removal happens once, after collecting, because removing from the list while
                    // iterating over it would invalidate the iterator.
                    list.articles.removeAll(subList);
                    if (listener != null) {
                        listener.onResult(0);
                    }
                    return;
                }
                ArticleBase articleBase = (ArticleBase) iterator.next();
                size--;
                subList.add(articleBase);
            } while (true);
        } else if (listener != null) {
            listener.onResult(0);
        }
    }

    @Override
    public final void onFailure(NetResult errorObject) {
        if (listener != null)
            listener.onResult(2);
    }

}
