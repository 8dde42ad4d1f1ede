package com.uc.infoflow.yunos.base.download;

import android.content.Context;
import android.content.Intent;
import android.text.format.Formatter;

import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.temp.ResourceUtil;
import com.uc.framework.ui.widget.toast.ToastManager;
import com.uc.infoflow.yunos.R;

import java.util.HashSet;

/**
 * Downloads the files a page offers into the download directory. A download started with notify
 * is told by toasts when it starts and when it ends.
 */
public final class DownloadHelper implements DownloadListener {
    private static DownloadHelper sInstance;
    private final HashSet<String> notifying = new HashSet<String>();

    public static synchronized DownloadHelper getInstance() {
        if (sInstance == null) {
            sInstance = new DownloadHelper();
            DownloadManager.getInstance().addListener(sInstance);
        }
        return sInstance;
    }

    public final DownloadTask startDownload(String url, boolean notify) {
        if (notify) {
            this.notifying.add(url);
            ToastManager.getInstance().showToast(ResourceUtil.getString(R.string.download_started), 0);
        }
        return DownloadManager.getInstance().download(url, DownloadFacade.DEFAULT_PATH, url);
    }

    /** A size for people, e.g. "1.50 MB"; "" when it is not known. */
    public final String formatSize(long bytes) {
        return bytes < 0L ? "" : Formatter.formatFileSize(AppContextHolder.mContext, bytes);
    }

    @Override
    public final void onEvent(String url, int state, float progress) {
        if ((state == 1005 || state == 1006) && this.notifying.remove(url)) {
            DownloadTask task = DownloadManager.getInstance().getTask(url);
            ToastManager.getInstance().showToast(state == 1005 && task != null
                    ? String.format(ResourceUtil.getString(R.string.download_finished), task.fileName)
                    : ResourceUtil.getString(R.string.download_failed), 0);
        }
    }

    /** A tap on a download notification opens the list of downloads. */
    final void onReceive(Context context, Intent intent) {
        if ("android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED".equals(intent.getAction())) {
            Intent downloads = new Intent(android.app.DownloadManager.ACTION_VIEW_DOWNLOADS);
            downloads.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(downloads);
        }
    }
}
