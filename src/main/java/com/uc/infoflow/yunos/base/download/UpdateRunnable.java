package com.uc.infoflow.yunos.base.download;

/** Brings the manager's saved state up to date. */
final class UpdateRunnable implements Runnable {
    final DownloadManager manager;

    UpdateRunnable(DownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.syncState();
    }
}
