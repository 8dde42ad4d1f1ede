/*
 * Builds a system web view that fills this frame and passes calls on to it. The client, chrome
 * client and download listener are wrapped in system adapters that hand this frame, not the system
 * view, to the app's objects. Only the callbacks overridden in those adapters reach the app's
 * objects; any other callback keeps the system class's default behaviour.
 */
package com.uc.webview.export;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.uc.webview.export.extension.UCExtension;

/**
 * Stand-in for the browser core's web view: a FrameLayout holding an android.webkit.WebView (the
 * system core, core type 2), to which every call is handed on. The app's WebViewClient and
 * WebChromeClient get the system view's callbacks with this view as their argument.
 */
public class WebView extends FrameLayout {
    private final android.webkit.WebView coreView;
    private final WebSettings settings;

    public WebView(Context context) {
        this(context, null);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        coreView = new android.webkit.WebView(context);
        addView(coreView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        settings = new WebSettings(coreView.getSettings());
    }

    /** The core every view runs on: 2 is the system core. */
    public static int getCoreType() {
        return 2;
    }

    public int getCurrentViewCoreType() {
        return getCoreType();
    }

    public View getCoreView() {
        return coreView;
    }

    /** The system core has no extension interface. */
    public UCExtension getUCExtension() {
        return null;
    }

    public WebSettings getSettings() {
        return settings;
    }

    public void setWebViewClient(final WebViewClient client) {
        coreView.setWebViewClient(client == null ? null : new android.webkit.WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                return client.shouldOverrideUrlLoading(WebView.this, url);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                client.onPageStarted(WebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                client.onPageFinished(WebView.this, url);
            }

            @Override
            public void onLoadResource(android.webkit.WebView view, String url) {
                client.onLoadResource(WebView.this, url);
            }

            @Override
            public android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, android.webkit.WebResourceRequest request) {
                return client.shouldInterceptRequest(WebView.this, new WebResourceRequest(request));
            }

            @Override
            public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(WebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler, SslError error) {
                client.onReceivedSslError(WebView.this, new SslErrorHandler(handler), error);
            }
        });
    }

    public void setWebChromeClient(final WebChromeClient client) {
        coreView.setWebChromeClient(client == null ? null : new android.webkit.WebChromeClient() {
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                client.onProgressChanged(WebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(android.webkit.WebView view, String title) {
                client.onReceivedTitle(WebView.this, title);
            }


            @Override
            public void onShowCustomView(View view, final CustomViewCallback callback) {
                client.onShowCustomView(view, new WebChromeClient.CustomViewCallback() {
                    @Override
                    public void onCustomViewHidden() {
                        callback.onCustomViewHidden();
                    }
                });
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }

            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, final android.webkit.GeolocationPermissions.Callback callback) {
                client.onGeolocationPermissionsShowPrompt(origin, new GeolocationPermissions.Callback() {
                    @Override
                    public void invoke(String o, boolean allow, boolean retain) {
                        callback.invoke(o, allow, retain);
                    }
                });
            }
        });
    }

    public void setDownloadListener(final DownloadListener listener) {
        coreView.setDownloadListener(listener == null ? null : new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    public void addJavascriptInterface(Object object, String name) {
        coreView.addJavascriptInterface(object, name);
    }

    public void loadUrl(String url) {
        // A javascript: url runs in the page that shows, which keeps its url, as the core runs it.
        if (url != null && url.startsWith("javascript:")) {
            coreView.evaluateJavascript(url.substring("javascript:".length()), null);
        } else {
            coreView.loadUrl(url);
        }
    }

    public void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding, String historyUrl) {
        coreView.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
    }

    public void reload() {
        coreView.reload();
    }

    public void stopLoading() {
        coreView.stopLoading();
    }

    public boolean canGoBack() {
        return coreView.canGoBack();
    }

    public boolean canGoBackOrForward(int steps) {
        return coreView.canGoBackOrForward(steps);
    }

    public void goBack() {
        coreView.goBack();
    }

    public String getUrl() {
        return coreView.getUrl();
    }

    public String getTitle() {
        return coreView.getTitle();
    }

    public WebBackForwardList copyBackForwardList() {
        android.webkit.WebBackForwardList list = coreView.copyBackForwardList();
        return list == null ? null : new WebBackForwardList(list);
    }

    public HitTestResult getHitTestResult() {
        android.webkit.WebView.HitTestResult result = coreView.getHitTestResult();
        return result == null ? null : new HitTestResult(result.getType(), result.getExtra());
    }

    public void setNetworkAvailable(boolean networkUp) {
        coreView.setNetworkAvailable(networkUp);
    }

    public void clearCache(boolean includeDiskFiles) {
        coreView.clearCache(includeDiskFiles);
    }

    public void clearHistory() {
        coreView.clearHistory();
    }

    public void onPause() {
        coreView.onPause();
    }

    public void onResume() {
        coreView.onResume();
    }

    public void destroy() {
        coreView.destroy();
    }

    /** What was touched: the type numbers are those of android.webkit.WebView.HitTestResult. */
    public static class HitTestResult {
        private final int type;
        private final String extra;

        HitTestResult(int type, String extra) {
            this.type = type;
            this.extra = extra;
        }

        public int getType() {
            return type;
        }

        public String getExtra() {
            return extra;
        }
    }
}
