/*
 * On each tick, stamps the time, refreshes the speed of every task in the manager's downloading
 * list, and hands each task to the callback if one is set.
 */
package com.uc.infoflow.yunos.base.download;

import java.util.List;
import java.util.TimerTask;

/** Every tick, measures the speed of the downloading tasks and tells their progress. */
final class ProgressTimerTask extends TimerTask {
    final DownloadManager manager;
    long lastTick;

    ProgressTimerTask(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.lastTick = System.currentTimeMillis();
        for (DownloadTask task : (List<DownloadTask>) this.manager.downloadingTasks) {
            // The speed is the bytes received since the last measure, divided by the time passed:
            // for example, 200000 bytes in 2000 ms gives 100000 bytes a second.
            task.updateSpeed();
            if (this.manager.callback != null) {
                this.manager.callback.onTaskUpdated(task);
            }
        }
    }
}
