/*
 * Callback that receives the core's SetupTask and composes a message from the exception it holds.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

import android.webkit.ValueCallback;

import com.uc.webview.export.utility.SetupTask;

public final class CoreSetupCallback implements ValueCallback
{
    final WebViewFactory owner;

    public CoreSetupCallback(WebViewFactory webViewFactory)
    {
        owner = webViewFactory;
    }

    @Override
    public final void onReceiveValue(Object value)
    {
    	// The value must be a SetupTask or the cast throws; a task with no exception yields an
    	// empty message.
    	SetupTask task = (SetupTask) value;

    	new StringBuilder("UCCore exception: ")
        	.append((task.getException() != null) ? task.getException().getMessage() : "");
    }
}
