/*
 * Web view options that WebSettingsManager.applySettings copies into a core WebSettings. Field
 * initialisers read night mode, the app's private database directory and the fixed defaults. The
 * constructor then derives the text zoom from the stored font size level. equals decides whether
 * updateSettings notifies listeners, and clone gives a field-for-field copy.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.content.Context;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.AssertHelper;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.business.settings.FontSizeWindow;
import com.uc.infoflow.yunos.channel.stat.ChannelStat;
import com.uc.config.ConfigStore;
import com.uc.webview.export.WebSettings.LayoutAlgorithm;
import com.uc.webview.export.WebSettings.PluginState;
import com.uc.webview.export.WebSettings.TextSize;

public final class WebViewSettings implements Cloneable {
    /**
     * Built when the class is first loaded, so its nightMode and text zoom reflect the state at
     * that moment. WebSettingsManager starts from this instance.
     */
    public static final WebViewSettings DEFAULT = new WebViewSettings();

    public boolean blockNetworkImage = false;
    public int textZoom = TextSize.NORMAL.value;
    public int textSizeIndex = 1;
    private boolean cacheEnabled;
    boolean loadWithOverviewMode = true;
    /**
     * 是否启用夜间模式
     */
    public boolean nightMode = ResourceUtil.isNightMode();
    @Override
    protected final Object clone() {
        return cloneSettings();
    }

    // appcache相关
    boolean appCacheEnabled = true;
    // 允许数据库
    boolean databaseEnabled = true;
    // 允许DOM存储
    boolean domStorageEnabled = true;
    // cache相关
    int cacheMode = -1;
    // js相关
    boolean javaScriptEnabled = true;
    boolean javaScriptCanOpenWindows = true;
    // 是否支持缩放
    boolean supportZoom = true;
    // 是否允许访问文件
    boolean allowFileAccess = true;
    // 是否允许file:// URL读取其他file:// URL的资源。
    boolean allowFileAccessFromFileURLs = false;
    // 是否允许file:// URL跨域访问
    boolean allowUniversalAccessFromFileURLs = false;
    // 是否允许ContentProvider
    boolean allowContentAccess = true;

    // 插件
    boolean pluginsEnabled = true;
    PluginState pluginState = PluginState.ON;

    boolean geolocationEnabled = true;
    /**
     * Requires AppContextHolder.mContext to be set before any WebViewSettings, including DEFAULT,
     * is created.
     */
    String databasePath = AppContextHolder.mContext.getDir("database", Context.MODE_PRIVATE).getPath();

    /**
     * 是否使用宽视口（viewport）。
     */
    boolean useWideViewPort = true;

    LayoutAlgorithm layoutAlgorithm = LayoutAlgorithm.NARROW_COLUMNS;/* NARROW_COLUMNS or SINGLE_COLUMN */

    boolean mediaPlaybackRequiresUserGesture = false;

    /**
     * The default constructor of WebViewSettings.
     */
    public WebViewSettings() {
        // 读取保存的字号档位并换算为缩放比例
        textSizeIndex = ConfigStore.getInt("24b0296570b11c955538116c4024db2d", -1);
        // If the stored level is in range, the index is replaced by ChannelStat.getIndex() and
        // textZoom uses that slot. If it is above range, textZoom takes the last level: with five
        // levels, a stored 7 gives ZOOM_LEVELS[4] while textSizeIndex stays 7. If it is missing or
        // negative (default -1), textZoom keeps TextSize.NORMAL.
        if (textSizeIndex >= 0 && textSizeIndex < FontSizeWindow.ZOOM_LEVELS.length)  {
            textSizeIndex = ChannelStat.getIndex();
            textZoom = FontSizeWindow.ZOOM_LEVELS[textSizeIndex];
        } else if (textSizeIndex >= FontSizeWindow.ZOOM_LEVELS.length) {
            textZoom = FontSizeWindow.ZOOM_LEVELS[FontSizeWindow.ZOOM_LEVELS.length - 1];
        }
    }

    @Override
    public final boolean equals(Object o) {
        boolean ret = false;
        if (o instanceof WebViewSettings) {
            WebViewSettings p = (WebViewSettings) o;
            // Only the access, cache, storage, JavaScript, zoom and image fields are compared.
            // Night mode, plugins, geolocation, layout, viewport and paths are not, so settings
            // that differ only in those compare equal.
            ret = p.allowContentAccess == allowContentAccess && p.allowFileAccess == allowFileAccess
                    && p.allowFileAccessFromFileURLs == allowFileAccessFromFileURLs
                    && p.allowUniversalAccessFromFileURLs == allowUniversalAccessFromFileURLs
                    && p.appCacheEnabled == appCacheEnabled && p.cacheMode == cacheMode
                    && p.databaseEnabled == databaseEnabled && p.domStorageEnabled == domStorageEnabled
                    && p.blockNetworkImage == blockNetworkImage
                    && p.javaScriptCanOpenWindows == javaScriptCanOpenWindows
                    && p.javaScriptEnabled == javaScriptEnabled && p.cacheEnabled == cacheEnabled
                    && p.supportZoom == supportZoom && p.textZoom == textZoom;
        }
        return ret;
    }

    /**
     * Clone current object.
     *
     * @return a cloned object which has no reference to current.
     */
    private WebViewSettings cloneSettings() {
        WebViewSettings result = null;
        try {
            // Object.clone copies fields shallowly. Every field here is a primitive, an enum
            // constant or a String, so the copy shares no mutable state.
            result = (WebViewSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            AssertHelper.logError();
        }
        return result;
    }
}
