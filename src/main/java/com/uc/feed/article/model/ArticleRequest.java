/*
 * Request record; only enabled (true), errorCode (-1) and duration (0) start with non-default
 * values.
 */
package com.uc.feed.article.model;

import com.uc.net.request.RequestType;

public final class ArticleRequest
{
    public String url;
    public RequestType    source;
    public boolean enabled;
    public int retryCount;
    public long timestamp;
    public int errorCode;
    public long duration;

    public ArticleRequest()
    {
        enabled = true;
        errorCode = -1;
        duration = 0L;
    }
}
