package com.uc.infoflow.yunos.base.download;

import java.util.TimerTask;

/** Hands a retry to the manager's thread when its timer fires. */
final class RetryTimerTask extends TimerTask {
    final DownloadManager manager;
    final Runnable retry;

    RetryTimerTask(DownloadManager manager, Runnable retry) {
        this.manager = manager;
        this.retry = retry;
    }

    @Override
    public final void run() {
        this.manager.mHandler.post(this.retry);
    }
}
