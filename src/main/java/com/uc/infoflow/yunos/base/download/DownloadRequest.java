package com.uc.infoflow.yunos.base.download;

/** What Downloader.start fetches: url into path + fileName, as a task of taskType. */
public final class DownloadRequest {
    public String url;
    public String path;
    public String fileName;
    public int taskType;

    public static DownloadRequest create(String url, String path, String fileName, int taskType) {
        DownloadRequest request = new DownloadRequest();
        request.url = url;
        request.path = path;
        request.fileName = fileName;
        request.taskType = taskType;
        return request;
    }
}
