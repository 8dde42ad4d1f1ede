package com.uc.webview.export;

/**
 * Stand-in for the browser core's download listener: told of each download the page starts.
 */
public interface DownloadListener {
    void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);
}
