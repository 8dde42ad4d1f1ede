package com.uc.infoflow.yunos.base.download;

import com.uc.infoflow.yunos.base.download.net.ConnectionInfo;

/** What the threads of a task tell the DownloadManager. */
interface DownloadListener2 {
    /** The task's state changed (see DownloadTask.state). */
    void onTaskStateChanged(DownloadTask task);

    /** A thread began receiving (thread Downloading), ended (Finished) or failed with errCode. */
    void onDownloadError(DownloadTask task, DownloadThread thread, int errCode);

    /** The task goes on as one thread on the connection already open; started when start. */
    void downloadWithOneThread(DownloadTask task, ConnectionInfo connection, boolean start);

    /** The task failed before any thread could take over. */
    void onTaskRemoved(DownloadTask task);

    void onTaskDeleteRequested(DownloadTask task);
}
