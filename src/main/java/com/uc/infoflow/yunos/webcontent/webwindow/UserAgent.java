package com.uc.infoflow.yunos.webcontent.webwindow;

import com.uc.webview.export.Build;
import com.uc.webview.export.WebView;

/**
 * Builds the page user agent from the Android release, device model and build id, plus a core tag.
 * All of these values are read once, when the class loads.
 */
public final class UserAgent
{
	/** UC engine type in user-agent */
    private static String coreSuffix =
    		WebView.getCoreType() == 2?
            "" : (WebView.getCoreType() == 1? "CORE U3/" : "CORE U4/")+Build.CORE_VERSION;

    /**
     * <p>
     *   <b>Explanation</b><br>
     *   Version number of the device operating system.<br>
     *   <br>
     * </p>
     */
    private static final String version = android.os.Build.VERSION.RELEASE;

    /**
     * <p>
     *   <b>Explanation</b><br>
     *   The name of the device.<br>
     *   <br>
     * </p>
     */
    private static final String deviceName = android.os.Build.MODEL;
 
    /**
     * <p>
     *   <b>Explanation</b><br>
     *   The id(build number) of the device.<br>
     *   <br>
     * </p>
     */
    private static final String buildId = android.os.Build.ID;

    /**
     * <p>
     *   <b>Explanation</b><br>
     *   The template of the UC web view's user-agent.<br>
     *   <br>
     * </p>
     */
    private static String userAgentTemplate =
        "Mozilla/5.0 (Linux; U; Android %s; zh-CN; %s Build/%s) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 %s/%s %s Mobile Safari/534.30";

    /**
     * <p>
     *   <b>Usage</b><br>
     *   Get the UC webview's user-agent string.<br>
     * </p>
     *
     * @return The user-agent string.
     */
    public static String getUserAgentString()
    {
        // Core type 1 gives "CORE U3/" plus the core version, and any type other than 1 or 2 gives
        // "CORE U4/". Type 2 gives an empty last field, which leaves two spaces before "Mobile
        // Safari". For example, release 9, model X and build Y give "...Android 9; zh-CN; X
        // Build/Y) AppleWebKit...".
        return String.format(userAgentTemplate,
        		version, deviceName, buildId, "ExampleReader", "2.0.4.914", coreSuffix);
    }
}
