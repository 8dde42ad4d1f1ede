/*
 * Checks for a marker file in the ad cache's signal directory, and when it is present returns
 * without doing anything. Otherwise it initializes the core layer, sets SplashManager's
 * configLoaded, and starts a preload of the launch ad through AdHolder. needInit is recomputed on
 * every call.
 */
package com.uc.infoflow.yunos.splashscreen;

import com.uc.base.core.CoreInitializer;
import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.ad.AdHolder;
import com.uc.infoflow.yunos.business.util.AdGlobals;
import com.uc.infoflow.yunos.business.util.AdLoadOptions;
import com.uc.infoflow.yunos.business.util.AdPrefs;
import com.uc.infoflow.yunos.business.util.StorageType;
import com.uc.infoflow.yunos.business.launch.AdCacheFiles;
import com.uc.infoflow.yunos.business.launch.LaunchConstants;

import java.io.File;

public final class SplashInitializer {

    private static boolean shownOnce = false;
    private static boolean reportedOnce = false;
    private static boolean loading = false;
    private static boolean needInit = true;

    public static void init() {
        //预加载
        SplashManager splashManager = SplashManager.getInstance();
        AdPrefs sp = AdGlobals.instance;

        String cacheDirStr = AdCacheFiles.getSignalDir();
        File cacheDir;
        // An empty directory path or a missing directory means initialization is needed.
        if (!StringUtils.isNotEmpty(cacheDirStr) || !(cacheDir = new File(cacheDirStr)).exists()) {
            needInit = true;
        } else {
            // Only the presence of this named file inside the directory decides whether to skip.
            needInit = !new File(cacheDir, "F3399CC4F1E6025B0358FDA49F0C6BB7").exists();
        }
        if (!needInit) {
            return;
        }
        // The core layer is initialized before the manager is touched and the load starts.
        CoreInitializer.init();
        SplashManager splashManager1 = SplashManager.getInstance();
        // After these two writes the flag ends true.
        splashManager1.configLoaded = false;
        splashManager1.configLoaded = true;

        // The options ask for a forced refresh without cache, marked as a preload. Results are
        // stored persistently first and in heap memory second.
        AdLoadOptions options = new AdLoadOptions();
        options.forceRefresh = true;
        options.useCache = false;
        options.preload = true;
        options.primaryStorage = StorageType.PERSISTENCE;
        options.secondaryStorage = StorageType.MEMORY_HEAP;
        AdHolder.instance.load(LaunchConstants.launchSourceValue, options, null);
    }
}
