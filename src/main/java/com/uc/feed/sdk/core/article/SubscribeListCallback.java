/*
 * Turns the response of a subscription list request into a refresh for the channel. On success the
 * article manager applies the page, and the batch it returns goes to the listener. On failure the
 * listener gets a failed refresh carrying the error code.
 */
package com.uc.feed.sdk.core.article;

import com.uc.feed.article.ArticleLoadListener;
import com.uc.feed.article.ArticleManager;
import com.uc.feed.article.model.FetchResult;
import com.uc.feed.article.stat.ArticleStat;
import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.client.core.net.response.HttpResponse2;
import com.uc.net.request.RequestType;
import com.uc.net.result.NetResult;

import org.json.JSONObject;

import java.util.List;

/**
 * Shows the articles of the reader's subscriptions as a refresh of the tab they were asked for.
 */
public final class SubscribeListCallback implements RequestListener {
    final ArticleManager manager;
    final long channelId;
    final ArticleLoadListener listener;

    public SubscribeListCallback(ArticleManager manager, long channelId, ArticleLoadListener listener) {
        this.manager = manager;
        this.channelId = channelId;
        this.listener = listener;
    }

    @Override
    public final void onSuccess(HttpResponse2 response) {
        ArticleStat stat = new ArticleStat();
        stat.endTime = channelId;
        stat.kind = RequestType.RENEW;
        // A missing or non-object body becomes an empty JSON object, so applyPage always gets an
        // object to read.
        JSONObject json = response.data instanceof JSONObject ? (JSONObject) response.data : new JSONObject();
        List batch = manager.applyPage(channelId, stat, json);
        // Reported as a successful RENEW that counts the batch, with the remaining fields left at
        // zero.
        FetchResult result = FetchResult.create(RequestType.RENEW, batch.size(), true, 0, 0L, 0);
        result.articles = batch;
        if (listener != null) {
            listener.onArticlesLoaded(channelId, result);
        }
    }

    @Override
    public final void onFailure(NetResult error) {
        if (listener != null) {
            // A null error is reported as code -1, so the listener still gets a failed RENEW
            // result.
            listener.onArticlesLoaded(channelId, FetchResult.create(RequestType.RENEW, 0, false,
                    error == null ? -1 : error.errorCode, 0L, 0));
        }
    }
}
