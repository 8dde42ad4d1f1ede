/*
 * Holds the process-wide WebViewSettings and pushes them into web views. updateSettings replaces
 * the shared settings and notifies the registered SettingsListener objects, and WebViewWindow
 * registers itself while attached. Each listener calls applySettings with its own WebSettings.
 * applySettings copies the per-view fields, posts a CoreInitTask until coreInitDone is set, then
 * calls applyGlobalSettings, which writes process-wide UCSettings values and host lists. The
 * coreInitDone and globalSettingsApplied flags keep those one-time steps from repeating after they
 * succeed.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.ParamUtil;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.text.StringUtils;
import com.uc.config.CloudConfig;
import com.uc.webview.export.WebSettings;
import com.uc.webview.export.WebView;
import com.uc.webview.export.extension.UCSettings;

import java.util.ArrayList;

public final class WebSettingsManager {
    /**
     * Created lazily by getInstance; every caller then shares this one instance.
     */
    private static WebSettingsManager sInstance;
    /**
     * Static and starts as WebViewSettings.DEFAULT. updateSettings swaps the reference rather than
     * copying into the existing object.
     */
    static WebViewSettings defaultSettings = WebViewSettings.DEFAULT;
    /**
     * Registered SettingsListener objects, iterated in insertion order by updateSettings.
     */
    private volatile ArrayList listeners = new ArrayList(1);

    /**
     * Set by CoreInitTask. While it is false, each applySettings call on a core type other than 2
     * posts another CoreInitTask.
     */
    boolean coreInitDone = false;
    /**
     * Set at the end of applyGlobalSettings, and only on the branch where the core type is not 2.
     */
    private boolean globalSettingsApplied = false;
    /**
     * Both host arrays are read from CloudConfig on first use and kept for the life of the
     * manager.
     */
    private String[] forbidFloatVideoHosts;
    private String[] videoControlsHosts;

    private WebSettingsManager() {
    }

    public static WebSettingsManager getInstance() {
        if (sInstance == null) {
            sInstance = new WebSettingsManager();
        }
        return sInstance;
    }

    /**
     * Get the default settings.
     *
     * @return the shared default settings object.
     */
    public static WebViewSettings getDefaultSettings() {
        return defaultSettings;
    }

    /**
     * Note: this method will notify listeners of the new settings.
     * @param settings the new settings applied.
     */
    public final void updateSettings(WebViewSettings settings) {
        // The call does nothing if either the argument or the current settings is null.
        // WebViewSettings.equals compares only some fields; it ignores nightMode and
        // textSizeIndex, for example. A new object that differs only in such fields counts as
        // unchanged, and no listener runs.
        if (defaultSettings != null && settings != null) {
            if (!defaultSettings.equals(settings)) {
                // The caller's object becomes the shared one, so later edits the caller makes to
                // it are visible through getDefaultSettings.
                defaultSettings = settings;
                // Each listener, such as a WebViewWindow, reapplies the settings to its own web
                // view through applySettings.
                for (SettingsListener notifier : (ArrayList<SettingsListener>) listeners) {
                    notifier.onSettingsChanged(defaultSettings);
                }
            }
        }
    }

    /**
     * Copies the per-view fields of iwebSettings onto one web view's WebSettings. If either
     * argument is null, nothing is changed and the global steps at the end are skipped too.
     */
    public final void applySettings(WebViewSettings iwebSettings, WebSettings settings) {
        if (iwebSettings == null || settings == null) {
            return;
        }
        settings.setJavaScriptEnabled(iwebSettings.javaScriptEnabled);
        settings.setJavaScriptCanOpenWindowsAutomatically(iwebSettings.javaScriptCanOpenWindows);
        settings.setCacheMode(iwebSettings.cacheMode);
        settings.setDomStorageEnabled(iwebSettings.domStorageEnabled);
        settings.setAllowFileAccess(iwebSettings.allowFileAccess);
        settings.setAllowFileAccessFromFileURLs(iwebSettings.allowFileAccessFromFileURLs);
        settings.setAllowUniversalAccessFromFileURLs(iwebSettings.allowUniversalAccessFromFileURLs);
        settings.setDatabaseEnabled(iwebSettings.databaseEnabled);
        settings.setSupportZoom(iwebSettings.supportZoom);
        settings.setAppCacheEnabled(iwebSettings.appCacheEnabled);
        settings.setBlockNetworkImage(iwebSettings.blockNetworkImage);
        settings.setAllowContentAccess(iwebSettings.allowContentAccess);
        settings.setTextZoom(iwebSettings.textZoom);
        // The user agent comes from UserAgent, not from iwebSettings, so every view gets the same
        // string.
        settings.setUserAgentString(UserAgent.getUserAgentString());
        settings.setPluginsEnabled(iwebSettings.pluginsEnabled);
        settings.setPluginState(iwebSettings.pluginState);

        settings.setDatabasePath(iwebSettings.databasePath);
        // The app cache goes to the application's cache directory. The geolocation database below
        // reuses databasePath.
        settings.setAppCachePath(AppContextHolder.getApplicationContext().getCacheDir().getAbsolutePath());
        settings.setLoadWithOverviewMode(iwebSettings.loadWithOverviewMode);
        settings.setUseWideViewPort(iwebSettings.useWideViewPort);
        settings.setLayoutAlgorithm(iwebSettings.layoutAlgorithm);
        settings.setGeolocationEnabled(iwebSettings.geolocationEnabled);
        settings.setGeolocationDatabasePath(iwebSettings.databasePath);
        settings.setMediaPlaybackRequiresUserGesture(iwebSettings.mediaPlaybackRequiresUserGesture);
        // Night mode is a static UCSettings switch, so applying it for one view sets it for all
        // views.
        UCSettings.setNightMode(iwebSettings.nightMode);

        // Calls made before CoreInitTask has set the flag post more tasks. Each task checks
        // coreInitDone again before doing any work.
        if (!coreInitDone) {
            WebViewFactory.getInstance();
            if (WebViewFactory.getCoreType() != 2) {
                TaskScheduler.post(0, new CoreInitTask(this));
            }
        }
        // Runs on every call after the per-view settings. It returns at once after its first
        // successful run.
        applyGlobalSettings();
    }

    public final void applyGlobalSettings() {
        if (globalSettingsApplied) {
            return;
        }
        // On core type 2 nothing is written and globalSettingsApplied stays false, so every later
        // call checks the core type again.
        if (WebView.getCoreType() != 2) {
            UCSettings.setEnableUCVideoViewFullscreen(true);

            UCSettings.setEnableUCParam(true);
            // Each global key is filled from ParamUtil under its short parameter name; for
            // example, UBIDn is read from "dn".
            UCSettings.setGlobalStringValue("UBIDn", ParamUtil.getParam("dn", true, true));
            UCSettings.setGlobalStringValue("UBISiPlatform", ParamUtil.getParam("fr", true, true));
            UCSettings.setGlobalStringValue("UBISiBrandId", ParamUtil.getParam("bi", true, true));
            UCSettings.setGlobalStringValue("UBISiVersion", ParamUtil.getParam("ve", true, true));
            UCSettings.setGlobalStringValue("UBICpParam", ParamUtil.getParam("cp", true, false));
            UCSettings.setGlobalStringValue("UBIMiModel", ParamUtil.getParam("mi", true, true));
            UCSettings.setGlobalStringValue("UBIMiGi", ParamUtil.getParam("gi", true, true));
            UCSettings.setGlobalStringValue("UBIMiWifi", ParamUtil.getParam("wi", true, true));
            UCSettings.setGlobalStringValue("UBIEnSn", ParamUtil.getParam("ni", true, true));
            UCSettings.setGlobalStringValue("UBIMiEnImei", ParamUtil.getParam("ei", true, true));
            UCSettings.setGlobalStringValue("UBISiCh", ParamUtil.getParam("ch", true, true));
            UCSettings.setGlobalStringValue("UBISiSubVersion", ParamUtil.getParam("sv", true, true));
            UCSettings.setGlobalStringValue("UBIEnUtdId", ParamUtil.getParam("ds", true, true));
            UCSettings.setGlobalStringValue("UBIEnAid", ParamUtil.getParam("ud", true, true));
            UCSettings.setGlobalStringValue("UBISiProfileId", ParamUtil.getParam("pf", true, true));
            UCSettings.setGlobalStringValue("UBISiPrd", ParamUtil.getParam("pr", true, true));
            UCSettings.setGlobalStringValue("UBISiLang", ParamUtil.getParam("la", true, true));
            UCSettings.setGlobalStringValue("UBISiBtype", ParamUtil.getParam("bt", true, true));
            UCSettings.setGlobalStringValue("UBISiBmode", ParamUtil.getParam("bm", true, true));
            // KernelType is the one integer in this group; the "kt" string is parsed with 0 passed
            // as the fallback.
            UCSettings.setGlobalIntValue("KernelType", StringUtils.parseInt(ParamUtil.getParam("kt", true, true), 0));

            UCSettings.setGlobalStringValue("UBIMiAeAi", ParamUtil.getParam("ai", true, true));
            UCSettings.setGlobalStringValue("UBIMiAeGp", ParamUtil.getParam("gp", true, true));
            UCSettings.setGlobalStringValue("UBIMiAeLb", ParamUtil.getParam("lb", true, true));
            UCSettings.setGlobalStringValue("UBIMiAeMe", ParamUtil.getParam("me", true, true));
            UCSettings.setGlobalStringValue("UBIMiAeMs", ParamUtil.getParam("ms", true, true));
            UCSettings.setGlobalStringValue("UBIMiAeNn", ParamUtil.getParam("nn", true, true));
            UCSettings.setGlobalStringValue("UBIMiAePc", ParamUtil.getParam("pc", true, true));
            UCSettings.setGlobalStringValue("UBIMiAeTd", ParamUtil.getParam("td", true, true));
            UCSettings.setGlobalStringValue("UBIMiAeUt", ParamUtil.getParam("ut", true, true));
            UCSettings.setGlobalStringValue("UBIMiAeWf", ParamUtil.getParam("wf", true, true));
            UCSettings.setGlobalStringValue("UBIMiLs", ParamUtil.getParam("ls", true, true));
            UCSettings.setGlobalStringValue("UBIMiGs", ParamUtil.getParam("gs", true, true));
            UCSettings.setGlobalStringValue("UBIMiFi", ParamUtil.getParam("fi", true, true));
            UCSettings.setGlobalStringValue("UBISn", ParamUtil.getParam("sn", true, true));
            UCSettings.setGlobalStringValue("UBIUtdId", ParamUtil.getParam("dd", true, true));
            UCSettings.setGlobalStringValue("UBISiPver", ParamUtil.getParam("pv", true, true));
            // Screen size is expected as width x height: "1080x1920" splits into ["1080","1920"]
            // and sets width 1080 and height 1920. An empty value, or one without an x such as
            // "1080", sets neither. A non-numeric part makes Integer.valueOf throw
            // NumberFormatException before the flag is set.
            String screenSize = ParamUtil.getParam("ss", true, true);
            if (StringUtils.isNotEmpty(screenSize)) {
                String[] params = screenSize.split("x");
                if (params.length >= 2) {
                    UCSettings.setGlobalIntValue("UBIMiScreenWidth", Integer.valueOf(params[0]).intValue());
                    UCSettings.setGlobalIntValue("UBIMiScreenHeight", Integer.valueOf(params[1]).intValue());
                }
            }

            // for adblock.
            UCSettings.setEnableAdblock(true);
            // Disable dispatcher by default.
            UCSettings.setEnableDispatcher(false);
            // Disable UC proxy.
            UCSettings.setGlobalEnableUCProxy(false);
            // Disable multi thread parser.
            UCSettings.setEnableMultiThreadParser(false);

            UCSettings.setEnableCustomErrorPage(true);

            // 配置全局视频主机名单
            if (forbidFloatVideoHosts == null) {
                // The cloud value is split on semicolons, so "a.com;b.com" yields two hosts. The
                // array is built once and reused on later calls.
                forbidFloatVideoHosts = CloudConfig.getInstance().getValue("forbid_float_video_view_host").split(";");
            }
            if (videoControlsHosts == null) {
                videoControlsHosts = CloudConfig.getInstance().getValue("user_video_support_controls_host").split(";");
            }

            // Both host lists are pushed to the core under their business keys on each run that
            // reaches this point.
            UCSettings.updateBussinessInfo(1, 1, "video_fixed_sw_hostlist", forbidFloatVideoHosts);
            UCSettings.updateBussinessInfo(1, 1, "u4xr_video_st_list", videoControlsHosts);

            // Set last, so an exception anywhere above leaves the flag false and the whole block
            // runs again on the next call.
            globalSettingsApplied = true;
        }
    }

    /**
     * Add a listener to receive settings-changed events.
     * @param listener settings-changed events listener.
     */
    public final void addListener(SettingsListener listener) {
        // Null is ignored. The same listener may be added twice, and it is then notified twice per
        // change.
        if (listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * ArrayList.remove drops only the first matching entry. A null or unregistered listener
     * changes nothing.
     */
    public final void removeListener(SettingsListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }
}
