package com.uc.feed.request.api;

import android.text.TextUtils;

import com.uc.common.net.http.comment.params.StatBase;
import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.net.request.JsonRequest;
import com.uc.net.request.UrlPool;

import java.nio.charset.Charset;

/**
 * A request to the feed server: a path under the server address (or a whole address), GET or,
 * with a body, POST. Two requests to the same address with the same body are the same request.
 */
public abstract class FeedRequest extends JsonRequest {

    protected FeedRequest(RequestListener listener) {
        super(listener);
    }

    protected FeedRequest(RequestListener listener, StatBase data) {
        super(listener, data);
    }

    /**
     * The path under the server address, or a whole http(s) address.
     */
    protected abstract String getPath();

    /**
     * The JSON text posted, or null for a GET.
     */
    protected String getBody() {
        return null;
    }

    /**
     * The address of path: itself when it is a whole address, else under the server's.
     */
    public static String resolve(String path) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path;
        }
        String base = UrlPool.getInstance().getUrl();
        return (base.endsWith("/") ? base : base + "/") + (path.startsWith("/") ? path.substring(1) : path);
    }

    /**
     * url with name=value added to its query; an empty value adds nothing.
     */
    public static String addParam(String url, String name, Object value) {
        if (value == null || value.toString().length() == 0) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? '?' : '&') + name + "=" + StatBase.encode(value.toString());
    }

    @Override
    public boolean isEnabled() {
        return !TextUtils.isEmpty(getPath());
    }

    @Override
    public String getBaseUrl() {
        String url = resolve(getPath());
        if (url == null) {
            return null;
        }
        return url + (url.indexOf('?') < 0 ? '?' : '&') + getAppParams();
    }

    @Override
    public String getRequestMethod() {
        return getBody() == null ? "GET" : "POST";
    }

    @Override
    public byte[] getRequestBody() {
        String body = getBody();
        return body == null ? null : body.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public boolean isSameAs(Object obj) {
        if (obj == null || obj.getClass() != getClass()) {
            return false;
        }
        FeedRequest other = (FeedRequest) obj;
        return TextUtils.equals(getBaseUrl(), other.getBaseUrl()) && TextUtils.equals(getBody(), other.getBody());
    }

    @Override
    public int hashCode() {
        String url = getBaseUrl();
        return url == null ? 0 : url.hashCode();
    }

}
