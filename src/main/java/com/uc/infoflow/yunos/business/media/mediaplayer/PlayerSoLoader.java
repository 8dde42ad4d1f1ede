/*
 * Downloads a native library through the shared download manager and hands the finished file to a
 * background checksum task. startLoad checks free space, requests the download and records the
 * URL, checksum, size and target name. onEvent reacts only to events for that recorded URL. On the
 * completion code it finds the downloaded file in the data directory and schedules SoVerifyTask,
 * whose mismatch outcomes are posted back through mHandler.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer;

import android.os.Handler;

import com.UCMobile.Apollo.util.ContextUtils;
import com.uc.base.system.app.AppContextHolder;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.file.FileUtils;
import com.uc.base.util.text.StringUtils;
import com.uc.framework.MessageHandler;
import com.uc.infoflow.yunos.base.download.DownloadListener;
import com.uc.infoflow.yunos.base.download.DownloadManager;
import com.uc.infoflow.yunos.base.download.DownloadTask;
import com.uc.settings.SettingFlags;

import java.io.File;

/**
 * Registers itself with the download manager in the constructor, so events arrive through onEvent
 * and are filtered there by URL.
 */
public final class PlayerSoLoader implements DownloadListener {
    boolean ready;
    String targetName;
    String soKey;
    boolean fileChecked = false;
    int mSize;
    private String soUrl;
    String md5;
    SoLoadListener listener;
    Handler mHandler;
    boolean notified = false;
    private long startTime = 0;
    String cacheKey = null;
    int retryCount;

    public PlayerSoLoader(SoLoadListener soLoadListener) {
        this.listener = soLoadListener;
        this.mHandler = new MessageHandler(getClass().getName());
        DownloadManager.getInstance().addListener(this);
    }

    /**
     * Does nothing for an empty URL. The recorded fields are set only after the download is
     * requested, and fileChecked and notified are reset for each new load.
     */
    public final void startLoad(String soUrl, int size, String targetName, String md5) {
        if (!StringUtils.isEmpty(soUrl)) {
            // Requires more than 20 MB of free space in the data directory.
            if (FileUtils.getAvailableSpace(ContextUtils.getDataDir(AppContextHolder.mContext)) <= 20971520L) {
                this.listener.onLoadFailed();
                return;
            }
            String dataDir = ContextUtils.getDataDir(AppContextHolder.mContext);
            if (this.retryCount >= 20) {
                FileUtils.delete(dataDir + "u3player.so");
            }
            // Saves into the app data directory, the same directory onEvent later joins with the
            // task's file name to find the file.
            DownloadManager.getInstance().download(soUrl, dataDir, this.soKey);
            this.soUrl = soUrl;
            this.md5 = md5;
            this.mSize = size;
            this.targetName = targetName;
            this.fileChecked = false;
            this.notified = false;
        }
    }

    @Override
    public final void onEvent(String url, int i, float f) {
        // Only events whose URL equals the last URL given to startLoad are handled. Before any
        // load soUrl is null, so every event is ignored.
        if (this.soUrl != null && this.soUrl.equals(url)) {
            switch (i) {
                // 1005 is the only event code acted on; every other code returns at once.
                case 1005:
                    if (this.startTime > 0) {
                        System.currentTimeMillis();
                        this.startTime = 0;
                    }
                    SettingFlags.setIntValue("2692979B693227B5BAD97907D129C8C8", 0);
                    DownloadTask task = DownloadManager.getInstance().getTask(url);
                    // If the manager has no task for this URL, the event is dropped without
                    // telling the listener.
                    if (task != null) {
                        String path = ContextUtils.getDataDir(AppContextHolder.mContext) + task.fileName;
                        // Read from settings once and then kept for later events.
                        if (StringUtils.isEmpty(this.cacheKey)) {
                            this.cacheKey = SettingFlags.getStringValueWithDefault("447EC9698209622E80A965638A7007D6", "");
                        }
                        File file = new File(path);
                        // Verification runs off the calling thread; if the file is missing, the
                        // listener is told the load failed instead.
                        if (file.exists()) {
                            TaskScheduler.execute(new SoVerifyTask(this, file));
                            return;
                        }
                        this.listener.onLoadFailed();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
