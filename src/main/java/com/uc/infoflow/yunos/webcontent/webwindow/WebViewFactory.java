/*
 * Builds web views for the app and tracks which core type the last configured view reported.
 * createWebView sets up a plain WebView with scripts, DOM and database storage, zoom, app cache
 * and the app's user agent. createConfiguredWebView makes a CustomWebView, disables overscroll,
 * records its core type and applies WebSettingsManager's default settings. getCoreType answers
 * from that record when one exists and otherwise from the engine.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.content.Context;
import android.os.Build;
import android.view.View;

import com.uc.update.manager.ParamChangeListener;
import com.uc.update.manager.ParamType;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;

/**
 * Creates web views. As a listener of the webview core param it takes no action: onParamChanged
 * always returns false.
 */
public final class WebViewFactory implements ParamChangeListener
{
    /**
     * 300000 ms is five minutes.
     */
    public   static final Long         cacheTimeoutMs = 300000L;
    private  static WebViewFactory     instance       = null;
    /**
     * -1 means no configured view has been made yet; each createConfiguredWebView overwrites it.
     */
    private  static int                coreType       = -1;

    public static   WebViewFactory     getInstance()
    {
        if (instance == null) { instance = new WebViewFactory(); }
        return instance;
    }

    private WebViewFactory() {}

    @Override public final boolean onParamChanged(ParamType type, String name, String value) { return false; }

    public static  WebView             createWebView(Context context)
    {
    	WebView webView = new WebView(context);
    	
    	webView.setNetworkAvailable(true);
        webView.clearCache(false);

        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // -1 matches WebSettings.LOAD_DEFAULT.
        webView.getSettings().setCacheMode(-1);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setUserAgentString(UserAgent.getUserAgentString());
        webView.getSettings().setAppCacheEnabled(true);

        return webView;
    }
    
    public static  CustomWebView       createConfiguredWebView(Context context)
    {
        CustomWebView customWebView = new CustomWebView(context);

        // The setter exists from API 9.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) customWebView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        coreType = customWebView.getCurrentViewCoreType();
        customWebView.setNetworkAvailable(true);
        WebSettingsManager settingsManager = WebSettingsManager.getInstance();
        WebSettings webSettings = customWebView.getSettings();
        
        // With null settings, the view is returned without the default settings applied.
        if (webSettings != null) {
        	
        	settingsManager.applySettings(WebSettingsManager.defaultSettings, webSettings);
        }

        return customWebView;
    }
    
    public static int getCoreType()
    {
        // Before any configured view exists this asks WebView.getCoreType(); after one reported 3,
        // it returns 3 whatever the engine now says.
        return coreType == -1? WebView.getCoreType() : coreType;
    }
}
