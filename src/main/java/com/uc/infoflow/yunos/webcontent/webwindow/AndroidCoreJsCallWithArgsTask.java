/*
 * Runs a page's call of method on callback's onPageShare, passing args through unchanged, null
 * included.
 */
package com.uc.infoflow.yunos.webcontent.webwindow;

final class AndroidCoreJsCallWithArgsTask implements Runnable {
    final String method;
    final String[] args;
    final AndroidCoreSystemJsCallBack callback;

    AndroidCoreJsCallWithArgsTask(AndroidCoreSystemJsCallBack callback, String method, String[] args) {
        this.callback = callback;
        this.method = method;
        this.args = args;
    }

    @Override
    public final void run() {
        this.callback.onPageShare(this.method, this.args);
    }
}
