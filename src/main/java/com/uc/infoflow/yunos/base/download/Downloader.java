/*
 * Turns a request into a new DownloadTask carrying the request's task type, and passes it to the
 * DownloadManager singleton as operation 1.
 */
package com.uc.infoflow.yunos.base.download;

/** Starts the download a request asks for. */
public final class Downloader {
    public static DownloadTask start(DownloadRequest request) {
        DownloadTask task = new DownloadTask(request.url, request.path, request.fileName);
        task.taskType = request.taskType;
        DownloadManager.getInstance().handleTaskOperation(task, false, 1);
        return task;
    }
}
