/*
 * Builds the relative path for a channel article request. With a stat, it asks for the channel's
 * articles with the stat's query and refresh reason. Without one, it asks for more articles after
 * an anchor. FeedRequest turns the path into the full address.
 */
package com.uc.feed.request.api;

import com.uc.feed.article.stat.ArticleStat;
import com.uc.feed.client.core.net.request.RequestListener;

/**
 * Loads articles of a channel: with a stat, the page it asks for (refresh or more); without,
 * mCount articles after articleId.
 */
public class ArticleListRequest extends FeedRequest {
    public long channelId;
    public String articleId;
    public long timestamp;
    public int mCount;
    public ArticleStat stat;

    public ArticleListRequest(RequestListener listener) {
        super(listener);
    }

    @Override
    protected String getPath() {
        String path;
        if (stat != null) {
            path = "api/v1/channels/" + channelId + "/articles";
            String query = stat.toQuery();
            // Example: channelId 5 and query "a=1" give "api/v1/channels/5/articles?a=1". A
            // refresh reason is then appended after "&".
            path = query.length() > 0 ? path + "?" + query : path;
            path = addParam(path, "refresh_reason", stat.refreshReason);
        } else {
            path = "api/v1/channels/" + channelId + "/more";
            path = addParam(path, "anchor", articleId);
            // Zero or negative timestamp and count pass null, which addParam skips. So channel 5
            // with anchor "x" and nothing else gives "api/v1/channels/5/more?anchor=x".
            path = addParam(path, "ts", timestamp > 0 ? Long.valueOf(timestamp) : null);
            path = addParam(path, "count", mCount > 0 ? Integer.valueOf(mCount) : null);
        }
        return path;
    }
}
