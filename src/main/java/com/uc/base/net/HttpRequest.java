package com.uc.base.net;

import java.util.LinkedHashMap;

/**
 * One request of a NetClient: method (GET unless set), headers (one value per name, the last set
 * wins) and body; any post data, even empty, is sent as a POST unless another method is set.
 */
public class HttpRequest extends com.uc.core.HttpTask implements com.uc.net.http.api.HttpRequest {
    final String url;
    String method = "GET";
    final LinkedHashMap<String, String> headers = new LinkedHashMap<String, String>();
    byte[] body;

    HttpRequest(String url) {
        this.url = url;
    }

    protected HttpRequest() {
        this(null);
    }

    public final String getUrl() {
        return url;
    }

    @Override
    public final void setMethod(String method) {
        if (method != null) {
            this.method = method;
        }
    }

    /** A null or empty value removes the header. */
    public final void addHeader(String name, String value) {
        if (name == null) {
            return;
        }
        if (value == null || value.length() == 0) {
            headers.remove(name);
        } else {
            headers.put(name, value);
        }
    }

    @Override
    public final void setHeader(String name, String value) {
        addHeader(name, value);
    }

    @Override
    public final void setContentType(String contentType) {
        addHeader("Content-Type", contentType);
    }

    @Override
    public final void setContentEncoding(String contentEncoding) {
        addHeader("Content-Encoding", contentEncoding);
    }

    public final void setAcceptEncoding(String acceptEncoding) {
        addHeader("Accept-Encoding", acceptEncoding);
    }

    public final void setEncoding(String acceptEncoding) {
        setAcceptEncoding(acceptEncoding);
    }

    public final void setBody(byte[] body) {
        this.body = body;
    }

    public byte[] getPostData() {
        return body;
    }

    @Override
    public final void writeBody(byte[] body) {
        setBody(body);
    }
}
