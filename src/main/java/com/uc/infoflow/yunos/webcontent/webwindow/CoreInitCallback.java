/*
 * Completion callback for core initialization that keeps its WebViewFactory and the time the step
 * began.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.webkit.ValueCallback;

public final class CoreInitCallback implements ValueCallback
{
    final WebViewFactory owner;
    final long startTime;

    public CoreInitCallback(WebViewFactory webViewFactory, long startTime) {

        owner     = webViewFactory;
        this.startTime = startTime;
    }

    @Override
    public final void onReceiveValue(Object value)
    {
        // Composes a label followed by the milliseconds elapsed since startTime, for example 120
        // for a step started 120 ms earlier.
        new StringBuilder("UCCore init UCMobilewebkit finished,\u7528\u65f6:")
        	.append(System.currentTimeMillis() - startTime);
    }
}
