package com.uc.infoflow.yunos.webcontent.webwindow;

/**
 * Like JsCallTask, but forwards the caller's array without copying it.
 */
final class JsCallWithArgsTask implements Runnable
{
    final String         method;
    final String[]       args;
    final SystemJsCallback callback;

    JsCallWithArgsTask(SystemJsCallback callback, String s, String[] strings)
    {
        this.callback = callback;
        this.method   = s;
        this.args     = strings;
    }

    @Override
    public final void run() { callback.onPageShare(this.method, this.args); }
}
