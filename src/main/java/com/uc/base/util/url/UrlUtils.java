package com.uc.base.util.url;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Reads and edits parts of URLs: host, scheme, query parameters, and tells the app's own
 * ext: and ucnews: addresses from web pages.
 */
public final class UrlUtils {
    /**
     * The host in lower case, or null for an empty or host-less URL.
     */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String host = Uri.parse(url.trim()).getHost();
        return host == null ? null : host.toLowerCase();
    }

    public static boolean isHttpsUrl(String url) {
        return url != null && url.trim().regionMatches(true, 0, "https://", 0, 8);
    }

    public static boolean isInternalUrl(String url) {
        return url != null && (url.startsWith("ext:") || url.startsWith("ucnews://"));
    }

    public static boolean isChannelUrl(String url) {
        return url != null && (url.contains("ext:iflow_open_channel_") || url.contains("ext:info_flow_open_channel"));
    }

    /**
     * True for an http or https URL with a host, and for the app's own addresses.
     */
    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (isInternalUrl(url)) {
            return true;
        }
        Uri uri = Uri.parse(url.trim());
        String scheme = uri.getScheme();
        return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme)) && !TextUtils.isEmpty(uri.getHost());
    }

    /**
     * The value of the query parameter name, or null when the URL has none.
     */
    public static String getQueryParameter(String url, String name) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(name)) {
            return null;
        }
        int query = url.indexOf('?');
        if (query < 0) {
            return null;
        }
        int fragment = url.indexOf('#', query);
        String[] pairs = url.substring(query + 1, fragment < 0 ? url.length() : fragment).split("&");
        for (String pair : pairs) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                return eq < 0 ? "" : Uri.decode(pair.substring(eq + 1));
            }
        }
        return null;
    }

    public static String getParam(String url, String name) {
        return getQueryParameter(url, name);
    }

    /**
     * Sets name=value in the query: any earlier value of name is dropped and the pair goes last,
     * before any fragment.
     */
    public static String setQueryParam(String url, String name, String value) {
        if (url == null || TextUtils.isEmpty(name)) {
            return url;
        }
        int fragment = url.indexOf('#');
        String head = fragment < 0 ? url : url.substring(0, fragment);
        int query = head.indexOf('?');
        StringBuilder sb = new StringBuilder(query < 0 ? head : head.substring(0, query));
        char separator = '?';
        if (query >= 0) {
            for (String pair : head.substring(query + 1).split("&")) {
                if (pair.length() == 0 || pair.equals(name) || pair.startsWith(name + "=")) {
                    continue;
                }
                sb.append(separator).append(pair);
                separator = '&';
            }
        }
        sb.append(separator).append(name).append('=').append(Uri.encode(value == null ? "" : value));
        return sb.append(fragment < 0 ? "" : url.substring(fragment)).toString();
    }

    /**
     * The address a launch intent's data carries: its url parameter when it has one, otherwise
     * the whole URI; null for no URI.
     */
    public static String getUrlFromUri(Uri uri) {
        if (uri == null) {
            return null;
        }
        String url = uri.isHierarchical() ? uri.getQueryParameter("url") : null;
        return TextUtils.isEmpty(url) ? uri.toString() : url;
    }
}
