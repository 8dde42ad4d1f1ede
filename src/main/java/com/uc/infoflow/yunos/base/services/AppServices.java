package com.uc.infoflow.yunos.base.services;

import com.uc.infoflow.yunos.base.services.cache.CacheStore;

/**
 * The app's shared services: the cache of preloaded article pages.
 */
public final class AppServices {
    private static AppServices sInstance;

    public final CacheStore cacheStore = CacheStore.getInstance();

    public static synchronized AppServices getInstance() {
        if (sInstance == null) {
            sInstance = new AppServices();
        }
        return sInstance;
    }
}
