package com.uc.infoflow.yunos.business.media.mediaplayer;

import android.os.Build;

import com.uc.settings.SettingFlags;

/**
 * Updates of the player library: the version last offered (kept in settings), its md5, the
 * downloader, and whether this device can run the library (an ARM device). Updates stop once
 * playing has failed cycleLimit times in a row, until a video plays again.
 */
final class PlayerUpdateManager {
    private static PlayerUpdateManager instance;

    final Md5Store md5Store = new Md5Store();
    final PlayerDownloader downloader = new PlayerDownloader();
    final DeviceInfo deviceInfo = new DeviceInfo();
    String version;
    /** Version of the library core installed; 0 while none is. */
    int coreVersion;

    private PlayerUpdateManager() {
        version = SettingFlags.getStringValueWithDefault("447EC9698209622E80A965638A7007D6", "");
    }

    static synchronized PlayerUpdateManager getInstance() {
        if (instance == null) {
            instance = new PlayerUpdateManager();
        }
        return instance;
    }

    final boolean isUpdateEnabled() {
        return deviceInfo.isSupported() && md5Store.failCount < new SoUpdateRule().cycleLimit;
    }

    final boolean isDownloading() {
        return downloader.isDownloading();
    }

    final void onPlaySucceeded() {
        md5Store.failCount = 0;
    }

    static final class DeviceInfo {
        final boolean isSupported() {
            for (String abi : Build.SUPPORTED_ABIS) {
                if (abi.startsWith("arm")) {
                    return true;
                }
            }
            return false;
        }
    }
}
