/*
 * Collects the url, query parameters, callback arguments and collaborators for one request and
 * turns them into a Request in build. Parameters accumulate in a StringBuilder as &key=value
 * pairs, and buildUrl joins them onto the url after a question mark. Many methods are aliases of
 * the three add*Param methods or of addArgs.
 */
package com.uc.infoflow.yunos.business.wemedia.request;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class RequestBuilder {
    /**
     * Every builder starts with this shared dispatcher as its policy, so by default all requests
     * share one pending list. Replacing it affects only builders created afterwards.
     */
    public static RequestPolicy defaultPolicy = new RequestDispatcher();
    private List args;
    public HttpClientFactory clientFactory;
    public Decoder decoder = null;
    public byte[] body;
    public Executor callbackExecutor;
    public NetParser parser;
    public ResultParser processor;
    private Executor parseExecutor;
    private RequestPolicy policy = defaultPolicy;
    public Executor requestExecutor;
    public String url;
    public String method;
    public List observers;
    public Object mTag;
    private StringBuilder query;

    /**
     * Example: a url ending users/subscribers with the query &size=15&fetch_msg=1 gives
     * users/subscribers?size=15&fetch_msg=1, dropping the leading ampersand once. Without a query,
     * the url just gains a trailing question mark. The url must be set before this runs.
     */
    public String buildUrl() {
        String fullUrl;
        if (this.url.endsWith("?")) {
            fullUrl = this.url;
        } else {
            fullUrl = this.url + "?";
        }
        if (this.query != null) {
            fullUrl = fullUrl + this.query.toString().replaceFirst("^&", "");
        }
        return fullUrl;
    }

    /**
     * Does nothing while url is null, so a base url must be set before paths are appended.
     */
    public final RequestBuilder appendUrl(String path) {
        if (this.url != null) {
            this.url = this.url + path;
        }
        return this;
    }

    public final RequestBuilder appendPath(String path) {
        return appendUrl(path);
    }

    public final RequestBuilder addStringParam(String key, String value) {
        if (this.query == null) {
            this.query = new StringBuilder();
        }
        // Keys and values are appended as given, with no escaping.
        this.query.append("&").append(key).append("=").append(value);
        return this;
    }

    public final RequestBuilder addIntParam(String key, int value) {
        if (this.query == null) {
            this.query = new StringBuilder();
        }
        this.query.append("&").append(key).append("=").append(value);
        return this;
    }

    public final RequestBuilder addLongParam(String key, long value) {
        if (this.query == null) {
            this.query = new StringBuilder();
        }
        this.query.append("&").append(key).append("=").append(value);
        return this;
    }

    /**
     * Each argument becomes one list entry, so a long passes as a boxed Long.
     */
    public final RequestBuilder addArgs(Object... params) {
        if (this.args == null) {
            this.args = new ArrayList();
        }
        for (int i = 0; i < params.length; i++) {
            this.args.add(params[i]);
        }
        return this;
    }

    public final RequestBuilder addParam(String key, String value) {
        return addStringParam(key, value);
    }

    public final RequestBuilder encode(String key, String value) {
        return addStringParam(key, value);
    }

    public final RequestBuilder putInt(String key, int value) {
        return addIntParam(key, value);
    }

    public final RequestBuilder putLong(String key, long value) {
        return addLongParam(key, value);
    }

    public final RequestBuilder addExtra(Object param) {
        return addArgs(param);
    }

    public final RequestBuilder withArgs(Object param) {
        return addArgs(param);
    }

    /**
     * The args list is passed by reference, so later addArgs calls on this builder still reach the
     * built request.
     */
    public final Request build() {
        return new Request(buildUrl(), this.method, this.body, this.args, this.clientFactory, this.requestExecutor, this.parser, this.parseExecutor, this.processor, this.callbackExecutor, this.observers, this.mTag, this.policy, this.decoder);
    }
}
