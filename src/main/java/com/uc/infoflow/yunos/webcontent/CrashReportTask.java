/*
 * Starts crash reporting once the device utility reports ready, using the controller's isActive
 * flag to skip repeats. If the device is not ready, the task does nothing and does not reschedule
 * itself.
 */
package com.uc.infoflow.yunos.webcontent;

import com.uc.base.crash.CrashReporter;
import com.uc.base.util.device.DeviceUtil;

final class CrashReportTask implements Runnable {
    final InfoFlowWebViewController controller;

    CrashReportTask(InfoFlowWebViewController controller) {
        this.controller = controller;
    }

    public final void run() {
        if (DeviceUtil.isReady() && !this.controller.isActive) {
            this.controller.isActive = true;
            CrashReporter.initialize();
        }
    }
}
