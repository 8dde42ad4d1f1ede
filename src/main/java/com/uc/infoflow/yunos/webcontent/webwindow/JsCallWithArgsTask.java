/*
 * Runnable that forwards a method name and the argument array given at construction, as the same
 * array object, to the callback's onPageShare.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

final class JsCallWithArgsTask implements Runnable
{
    final String         method;
    final String[]       args;
    final SystemJsCallback callback;

    JsCallWithArgsTask(SystemJsCallback callback, String method, String[] args)
    {
        this.callback = callback;
        this.method   = method;
        this.args     = args;
    }

    @Override
    public final void run() { callback.onPageShare(this.method, this.args); }
}
