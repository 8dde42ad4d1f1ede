package com.uc.webview.export;

import java.io.InputStream;

/**
 * Stand-in for the browser core's resource response: a response the system view serves as is.
 */
public class WebResourceResponse extends android.webkit.WebResourceResponse {
    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
