package com.uc.webview.export;

/**
 * Stand-in for the browser core's SSL error handler: hands the decision on to the system view's.
 */
public class SslErrorHandler {
    private final android.webkit.SslErrorHandler handler;

    SslErrorHandler(android.webkit.SslErrorHandler handler) {
        this.handler = handler;
    }

    public void proceed() {
        handler.proceed();
    }

    public void cancel() {
        handler.cancel();
    }
}
