package com.uc.webview.export.extension;

/**
 * Stand-in for the browser core's extension client. The system core has no extension, so it is
 * never called.
 */
public class UCClient {
}
