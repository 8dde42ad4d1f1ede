package com.uc.infoflow.yunos.base.upgrade;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.uc.base.system.app.AppContextHolder;

/**
 * Loads an app package through the system's download manager; a silent load shows no
 * notification.
 */
public final class UpgradeHelper {
    private static final UpgradeHelper sInstance = new UpgradeHelper();

    public static UpgradeHelper getInstance() {
        return sInstance;
    }

    /** The id of the download, or -1 when it can't be started. */
    public static long download(String url, boolean silent) {
        Context context = AppContextHolder.getApplicationContext();
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager == null || url == null || url.length() == 0) {
            return -1L;
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType("application/vnd.android.package-archive");
        request.setNotificationVisibility(silent ? DownloadManager.Request.VISIBILITY_HIDDEN
                : DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        return manager.enqueue(request);
    }
}
