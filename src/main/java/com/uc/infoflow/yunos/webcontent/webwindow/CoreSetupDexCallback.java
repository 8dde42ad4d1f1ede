/*
 * Completion callback for a core dex setup step that keeps its WebViewFactory and the step's start
 * time.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.webkit.ValueCallback;

public final class CoreSetupDexCallback implements ValueCallback
{
    final WebViewFactory owner;
    final long startTime;

    public CoreSetupDexCallback(WebViewFactory webViewFactory, long startTime) {

        owner     = webViewFactory;
        this.startTime = startTime;
    }

    @Override
    public final void onReceiveValue(Object value)
    {
        // Composes a label followed by the milliseconds elapsed since startTime, for example 250
        // for a step started 250 ms earlier.
        new StringBuilder("UCCore setup U3 dex files finished,\u7528\u65f6:")
        	.append(System.currentTimeMillis() - startTime);
    }
}
