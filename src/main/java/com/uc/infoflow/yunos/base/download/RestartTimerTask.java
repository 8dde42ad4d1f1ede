package com.uc.infoflow.yunos.base.download;

import com.uc.infoflow.yunos.base.download.net.NetworkChecker;

/**
 * Runs every five minutes while tasks are paused for a dead network (reason 3): once the network
 * answers again, the timer stops and those tasks resume (operation 18).
 */
final class RestartTimerTask extends java.util.TimerTask {
    final DownloadManager manager;

    RestartTimerTask(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        DownloadManager.access$3200(this.manager);
        this.manager.errorRetryCount++;
        if (NetworkChecker.isReachable("http://m.facebook.com")) {
            this.manager.mHandler.post(new Runnable() {
                @Override
                public void run() {
                    DownloadManager.access$3400(manager);
                    manager.handleTaskOperation(null, false, 18);
                }
            });
        }
    }
}
