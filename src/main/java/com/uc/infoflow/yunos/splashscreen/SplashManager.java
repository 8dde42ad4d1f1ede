/*
 * A process-wide instance created lazily on first getInstance. It holds the splash ad config that
 * SplashDuration reads and the configLoaded flag that SplashInitializer sets.
 */
package com.uc.infoflow.yunos.splashscreen;

import com.uc.infoflow.yunos.business.model.afp.AfpCreative;

public final class SplashManager {

    private static SplashManager instance;
    AfpCreative config;
    boolean configLoaded = false;
    private int status = -1;

    private SplashManager() {

    }

    public static SplashManager getInstance() {
        if (instance == null) {
            instance = new SplashManager();
        }
        return instance;
    }
}
