package com.uc.infoflow.yunos.base.download;

/** Starts a failed task again (operation 9) once its retry delay is over. */
final class RetryRunnable implements Runnable {
    final DownloadManager manager;
    final DownloadTask task;

    RetryRunnable(DownloadManager manager, DownloadTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public final void run() {
        this.task.retryScheduled = false;
        this.manager.handleTaskOperation(this.task, false, 9);
    }
}
