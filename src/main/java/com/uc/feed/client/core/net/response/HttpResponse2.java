package com.uc.feed.client.core.net.response;

/**
 * A successful answer: data holds the parsed JSON object, extra the data the request was made
 * with.
 */
public final class HttpResponse2 {
    public Object data;
    public Object extra;
}
