/*
 * Starts a network check when the network is unavailable or the config value "brokenetwork" is 0.
 * In that case it posts NETWORK_CHECK and queues CrashReportTask on scheduler queue 0; otherwise
 * it does nothing.
 */
package com.uc.infoflow.yunos.webcontent;

import com.uc.base.system.SystemHelper;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.config.ConfigStore;
import com.uc.framework.EventIds;
import com.uc.framework.event.Event;
import com.uc.framework.event.EventCenter;

final class NetworkCheckTask implements Runnable {
    final InfoFlowWebViewController controller;

    NetworkCheckTask(InfoFlowWebViewController controller) {
        this.controller = controller;
    }

    public final void run() {
        if (!SystemHelper.isNetworkAvailable() || ConfigStore.getInt("brokenetwork") == 0) {
            EventCenter.getInstance().post(Event.create(EventIds.NETWORK_CHECK));
            TaskScheduler.post(0, new CrashReportTask(controller));
        }
    }
}
