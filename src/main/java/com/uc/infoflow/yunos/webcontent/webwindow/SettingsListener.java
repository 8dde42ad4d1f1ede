/*
 * Callback that WebSettingsManager.updateSettings invokes on each registered listener with the new
 * shared settings.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

public interface SettingsListener {
    public void onSettingsChanged(WebViewSettings settings);
}
