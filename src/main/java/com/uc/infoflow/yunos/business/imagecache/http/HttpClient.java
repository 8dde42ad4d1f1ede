/*
 * Static entry point that forwards GET and POST calls to one shared DefaultHttpSender, created
 * when the class loads.
 */
package com.uc.infoflow.yunos.business.imagecache.http;

import java.util.Map;

/**
 * Send get/post request.
 */
public final class HttpClient {
    private static HttpSender sender = new DefaultHttpSender();

    public static void post(String url, Map headers, byte[] content, ResponseCallback callback) {
        sender.post(url, headers, content, callback);
    }

    public static void get(String url, ResponseCallback callback) {
        sender.get(url, callback);
    }
}
