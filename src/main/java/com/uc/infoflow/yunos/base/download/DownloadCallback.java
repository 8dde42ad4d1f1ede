package com.uc.infoflow.yunos.base.download;

import java.util.Vector;

/** What the DownloadManager tells about its tasks (see DownloadFacade). */
interface DownloadCallback {
    void onTaskUpdated(DownloadTask task);

    void onTaskFinished(DownloadTask task);

    void onTaskPaused(DownloadTask task);

    void onTaskResumed(DownloadTask task);

    void onTaskError(DownloadTask task);

    void onTasksPaused(Vector tasks);
}
