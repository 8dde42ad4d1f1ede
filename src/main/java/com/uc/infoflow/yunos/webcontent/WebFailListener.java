/*
 * Records a page failure class with the current time, but only while the controller has a current
 * window.
 */
package com.uc.infoflow.yunos.webcontent;

import com.uc.base.system.SystemTimeUtils;

final class WebFailListener implements FailCallback {
    final InfoFlowWebViewController controller;

    WebFailListener(InfoFlowWebViewController controller) {
        this.controller = controller;
    }

    public final void fail(String failClass) {
        if (this.controller.currentWindow != null) {
            SystemTimeUtils.record(SystemTimeUtils.now(), failClass);
        }
    }
}
