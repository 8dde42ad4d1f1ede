package com.uc.infoflow.yunos.base.download;

/**
 * Told on the main thread of each change of a download (DownloadManager.addListener): its url or
 * its key, its state as a DownloadStateUtils code, and its progress from 0 to 1.
 */
public interface DownloadListener {
    default void onEvent(String url, int state, float progress) {
    }

    default void onStatusChanged(String key, int state, float progress) {
    }
}
