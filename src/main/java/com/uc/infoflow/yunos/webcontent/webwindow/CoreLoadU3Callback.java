/*
 * Completion callback for a core loading step that keeps its WebViewFactory and the step's start
 * time.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.webkit.ValueCallback;

public final class CoreLoadU3Callback implements ValueCallback
{
    final WebViewFactory owner;
    final long startTime;

    public CoreLoadU3Callback(WebViewFactory webViewFactory, long startTime) {

        owner     = webViewFactory;
        this.startTime = startTime;
    }

    @Override
    public final void onReceiveValue(Object value)
    {
        // Elapsed time is the current clock minus startTime, both in milliseconds from
        // System.currentTimeMillis.
        new StringBuilder("UCCore load U3 so files finished,\u7528\u65f6:")
        	.append(System.currentTimeMillis() - startTime);
    }
}
