package com.uc.base.util.assistant;

import android.text.TextUtils;

import com.uc.base.util.url.UrlUtils;

/**
 * Shapes URLs before they are loaded: fills the client parameters a URL asks for through its
 * uc_param_str list, adds a missing scheme and adds query parameters.
 */
public final class UrlHelper {
    private static final String UC_PARAM_STR = "uc_param_str=";

    /**
     * Trims the URL and puts http:// before one that names no scheme.
     */
    public static String normalize(String url) {
        if (url == null) {
            return null;
        }
        url = url.trim();
        if (url.length() == 0 || url.matches("(?s)^[a-zA-Z][a-zA-Z0-9+.-]*:(?!\\d).*")) {
            return url;
        }
        return "http://" + url;
    }

    public static String normalizeUrl(String url) {
        return normalize(url);
    }

    /**
     * The URL as kept for favorites: normalized, with https:// when isHttps and http:// otherwise.
     */
    public static String formatUrl(String url, boolean isHttps) {
        url = normalize(url);
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        String rest;
        if (url.regionMatches(true, 0, "http://", 0, 7)) {
            rest = url.substring(7);
        } else if (url.regionMatches(true, 0, "https://", 0, 8)) {
            rest = url.substring(8);
        } else {
            return url;
        }
        return (isHttps ? "https://" : "http://") + rest;
    }

    public static String format(String url, boolean isHttps) {
        return formatUrl(url, isHttps);
    }

    public static boolean needsRewrite(String url) {
        return url != null && url.contains(UC_PARAM_STR);
    }

    /**
     * Puts the parameters the uc_param_str list names (two letters a parameter) right after it,
     * e.g. uc_param_str=dnve becomes uc_param_str=dnve&dn=...&ve=... (the feedback form takes
     * them from after the list); a URL without the list is returned as is.
     */
    public static String appendParams(String url) {
        if (!needsRewrite(url)) {
            return url;
        }
        int start = url.indexOf(UC_PARAM_STR);
        int end = url.indexOf('&', start);
        String codes = url.substring(start + UC_PARAM_STR.length(), end < 0 ? url.length() : end);
        StringBuilder params = new StringBuilder();
        for (int i = 0; i + 1 < codes.length(); i += 2) {
            String code = codes.substring(i, i + 2);
            if (params.length() > 0) {
                params.append('&');
            }
            params.append(code).append('=').append(ParamUtil.getParam(code, true, true));
        }
        return url.substring(0, end < 0 ? url.length() : end) + "&" + params + (end < 0 ? "" : url.substring(end));
    }

    public static String rewriteUrl(String url) {
        return appendParams(url);
    }

    public static String processUrl(String url) {
        return appendParams(url);
    }

    public static String prepareUrl(String url) {
        return appendParams(url);
    }

    public static String formatUrl(String url) {
        return appendParams(url);
    }

    public static String addParam(String url, String key, String value) {
        return UrlUtils.setQueryParam(url, key, value);
    }
}
