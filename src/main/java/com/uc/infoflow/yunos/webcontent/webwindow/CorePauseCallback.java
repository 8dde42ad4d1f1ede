/*
 * Completion callback for a core pause that keeps its WebViewFactory and the start time passed by
 * the caller.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.webkit.ValueCallback;

public final class CorePauseCallback implements ValueCallback
{
    final WebViewFactory owner;
    final long startTime;

    public CorePauseCallback(WebViewFactory webViewFactory, long startTime) {

        owner     = webViewFactory;
        this.startTime = startTime;
    }

    @Override
    public final void onReceiveValue(Object value)
    {
    	// Appends to its label how many milliseconds have passed since startTime when this
    	// callback runs.
    	new StringBuilder("UCCore pause finished,\u7528\u65f6:")
    		.append(System.currentTimeMillis() - startTime);
    }
}
