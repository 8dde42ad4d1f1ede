/*
 * Completion callback for the core switch step. Unless the engine reports core type 2, it marks
 * the core loaded and applies the global web settings.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.webkit.ValueCallback;

import com.uc.base.system.core.WebCoreStatus;
import com.uc.webview.export.WebView;

public final class CoreSwitchU3Callback implements ValueCallback
{
    final WebViewFactory owner;
    final long startTime;

    public CoreSwitchU3Callback(WebViewFactory webViewFactory, long startTime) {

        owner     = webViewFactory;
        this.startTime = startTime;
    }

    @Override
    public final void onReceiveValue(Object value)
    {
    	if (WebView.getCoreType() != 2) {
    		
    		WebCoreStatus.coreLoaded = true;
            WebSettingsManager.getInstance().applyGlobalSettings();
        }
        
        // The timing label is composed whichever core type was reported, as the current clock
        // minus startTime in milliseconds.
        new StringBuilder("UCCore switch to CoreType=U3 finished,\u7528\u65f6:")
        	.append(System.currentTimeMillis() - startTime);
    }
}
