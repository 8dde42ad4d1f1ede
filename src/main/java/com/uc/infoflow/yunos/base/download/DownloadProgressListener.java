package com.uc.infoflow.yunos.base.download;

/** A DownloadListener that follows downloads by their key. */
public interface DownloadProgressListener extends DownloadListener {
    @Override
    void onStatusChanged(String key, int state, float progress);
}
