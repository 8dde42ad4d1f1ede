/*
 * Bridges the download manager to its listeners. getInstance makes the single facade and installs
 * it as the manager's callback, and each callback turns a task event into a state code through
 * tell. tell stores that code in the manager's taskMap under the task's uniqueKey on the calling
 * thread. It then posts a pass over the manager's pendingList to the main thread, which gives
 * every listener the url, key, code and progress.
 */
package com.uc.infoflow.yunos.base.download;

import android.os.Handler;
import android.os.Looper;

import com.uc.base.system.app.AppContextHolder;

import java.util.List;
import java.util.Vector;

/**
 * The app's way into its DownloadManager: it finds tasks by url and, as the manager's callback,
 * tells the manager's listeners of every change on the main thread. Files go to DEFAULT_PATH.
 */
public final class DownloadFacade implements DownloadCallback {
    /**
     * Built once when the class loads, from the external storage directory as it is at that time.
     */
    public static final String DEFAULT_PATH = android.os.Environment.getExternalStorageDirectory() + "/UCDownloads/";
    private static DownloadFacade sInstance;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static synchronized DownloadFacade getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadFacade();
        }
        DownloadManager manager = DownloadManager.getInstance(AppContextHolder.mContext);
        // Only an empty callback slot is filled, so a callback set earlier stays in place. The
        // slot is checked on every call, not only when the facade is first made.
        if (manager.callback == null) {
            manager.callback = sInstance;
        }
        return sInstance;
    }

    public final DownloadTask findByUrl(String url) {
        return url == null ? null : DownloadManager.getInstance().getTask(url);
    }

    private void tell(final DownloadTask task, final int state) {
        // Progress is read now, on the caller's thread, so listeners get the value from the moment
        // of the event even if the task moves on before the post runs.
        final float progress = task.progress;
        final DownloadManager manager = DownloadManager.getInstance();
        // The code is stored before the post, so a lookup in taskMap already sees the new state
        // before the listeners are told.
        manager.taskMap.put(task.uniqueKey, Integer.valueOf(state));
        this.mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener listener : (List<DownloadListener>) manager.pendingList) {
                    listener.onEvent(task.url, state, progress);
                    listener.onStatusChanged(task.uniqueKey, state, progress);
                }
            }
        });
    }

    @Override
    public final void onTaskUpdated(DownloadTask task) {
        tell(task, DownloadStateUtils.toButtonState(task.state));
    }

    @Override
    public final void onTaskFinished(DownloadTask task) {
        tell(task, 1005);
    }

    @Override
    public final void onTaskPaused(DownloadTask task) {
        tell(task, DownloadStateUtils.toButtonState(task.state));
    }

    @Override
    public final void onTaskResumed(DownloadTask task) {
        tell(task, 1003);
    }

    @Override
    public final void onTaskError(DownloadTask task) {
        tell(task, 1006);
    }

    @Override
    public final void onTasksPaused(Vector tasks) {
        // Each paused task is told on its own with code 1004, one posted pass per task.
        for (Object task : tasks) {
            tell((DownloadTask) task, 1004);
        }
    }
}
