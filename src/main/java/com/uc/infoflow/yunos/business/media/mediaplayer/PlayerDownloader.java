package com.uc.infoflow.yunos.business.media.mediaplayer;

import com.uc.base.util.text.StringUtils;

/**
 * Loads a new player library: from its address, then once more from the backup address when the
 * first load fails. Downloading from download() until the library is checked or both loads fail.
 */
final class PlayerDownloader implements SoLoadListener {
    String version;
    boolean supported;
    int coreVersion;
    String soName;
    private String backupUrl;
    private int size;
    private String md5;
    private boolean downloading;
    private PlayerSoLoader loader;

    final void download(String url, int size, String md5, String backupUrl) {
        if (!supported) {
            return;
        }
        if (loader == null) {
            loader = new PlayerSoLoader(this);
        }
        this.size = size;
        this.md5 = md5;
        this.backupUrl = backupUrl;
        downloading = true;
        loader.startLoad(url, size, soName, md5);
    }

    final boolean isDownloading() {
        return downloading;
    }

    @Override
    public final void onLoadFailed() {
        String backup = backupUrl;
        backupUrl = null;
        if (StringUtils.isEmpty(backup)) {
            downloading = false;
        } else {
            loader.startLoad(backup, size, soName, md5);
        }
    }

    @Override
    public final void onVerifyFailed() {
        downloading = false;
    }
}
