package com.uc.feed.client.core.dispatch;

/**
 * What a dispatcher message carries: a request to send, or a refreshed card and its time.
 */
public class ArticleMessage {
    public Object request;
    public Object detail;
    public long time;
}
