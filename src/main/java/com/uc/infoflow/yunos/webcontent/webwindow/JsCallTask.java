/*
 * Runnable that passes a method name with a zero-length argument array to the callback's
 * onPageShare, discarding the returned string.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

final class JsCallTask implements Runnable
{
    final String         method;
    final SystemJsCallback callback;

    JsCallTask(SystemJsCallback callback, String method)
    {
        this.callback = callback;
        this.method   = method;
    }

    @Override
    public final void run()
    {
        this.callback.onPageShare(this.method, new String[0]);
    }
}
