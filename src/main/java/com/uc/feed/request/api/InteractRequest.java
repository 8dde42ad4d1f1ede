/*
 * Posts a subscribe or unsubscribe event for an article's source as a JSON body to a fixed stats
 * path.
 */
package com.uc.feed.request.api;

import com.uc.feed.client.core.net.request.RequestListener;

import org.json.JSONObject;

/**
 * Tells the server a reader subscribed to, or left, the source of an article.
 */
public class InteractRequest extends FeedRequest {
    public String articleId;
    public String url;
    public String originId;
    public boolean subscribe;

    public InteractRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    protected String getPath() {
        return "api/v1/stats/interact";
    }

    @Override
    protected String getBody() {
        try {
            // subscribe is sent as 1 or 0 rather than a JSON boolean.
            return new JSONObject().put("article_id", articleId).put("url", url).put("origin_id", originId)
                    .put("subscribe", subscribe ? 1 : 0).toString();
        } catch (Exception e) {
            // A failure while building the JSON yields a null body.
            return null;
        }
    }
}
