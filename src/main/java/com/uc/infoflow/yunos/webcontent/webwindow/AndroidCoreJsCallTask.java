/*
 * Runs a page's call of method, with no arguments, on callback's onPageShare, passing an empty
 * array rather than null.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

final class AndroidCoreJsCallTask implements Runnable {
    final String method;
    final AndroidCoreSystemJsCallBack callback;

    AndroidCoreJsCallTask(AndroidCoreSystemJsCallBack callback, String method) {
        this.callback = callback;
        this.method = method;
    }

    @Override
    public final void run() {
        this.callback.onPageShare(this.method, new String[0]);
    }
}
