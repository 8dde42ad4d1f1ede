/*
 * Builds the article path from its id and hands it to the given client to decorate.
 */
package com.uc.feed.sdk.core.net.request;

import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.request.api.FeedRequest;
import com.uc.feed.sdk.core.net.client.RequestClient;

/**
 * Loads one article by id.
 */
public class ArticleDetailRequest extends FeedRequest {
    final String articleId;
    final RequestClient client;

    public ArticleDetailRequest(String articleId, RequestClient client, RequestListener listener) {
        super(listener);
        this.articleId = articleId;
        this.client = client;
    }

    @Override
    protected String getPath() {
        // No id gives a null path; the id is passed through StatBase.encode before it joins the
        // path.
        return articleId == null ? null : client.decorate("api/v1/articles/" + com.uc.common.net.http.comment.params.StatBase.encode(articleId));
    }
}
