package com.uc.common.net.http.comment.params;

import java.net.URLEncoder;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Named request parameters kept in insertion order. Keys are stored with their trailing '=',
 * so "method=" and put("method", ...) name the same parameter.
 */
public class StatBase {
    private final LinkedHashMap params = new LinkedHashMap();
    /**
     * Travels with the request and comes back with its answer or error.
     */
    public Object data;

    public static StatBase obtain() {
        return new StatBase();
    }

    public final StatBase addParam(String key, Object value) {
        params.put(key.endsWith("=") ? key : key + "=", value);
        return this;
    }

    public final StatBase put(String key, Object value) {
        return addParam(key, value);
    }

    public Map getParams() {
        return params;
    }

    /**
     * The parameters as a URL query, e.g. "method=new&auto=1"; null values are left out.
     */
    public final String toQuery() {
        StringBuilder sb = new StringBuilder();
        for (Iterator it = getParams().entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            if (entry.getValue() == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append(encode(String.valueOf(entry.getValue())));
        }
        return sb.toString();
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }
}
