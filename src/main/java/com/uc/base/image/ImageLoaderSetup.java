/*
 * Sets up the universal image loader singleton with memory and disk caching as its default display
 * options, the first time an application context is available.
 */
package com.uc.base.image;

import android.content.Context;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.uc.base.system.app.AppContextHolder;

/**
 * Sets up the universal image loader once per process: memory and disk caching on by default.
 */
public final class ImageLoaderSetup {

    private ImageLoaderSetup() {
    }

    /**
     * Synchronized, so threads that call it at the same time cannot set up the singleton twice.
     */
    public static synchronized void init() {
        com.nostra13.universalimageloader.core.ImageLoader loader =
                com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        Context context = AppContextHolder.getApplicationContext();
        // Without an application context it returns without setting anything up, so a later call
        // tries again.
        if (loader.isInited() || context == null) {
            return;
        }
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).build();
        loader.init(new ImageLoaderConfiguration.Builder(context)
                .defaultDisplayImageOptions(options).build());
    }
}
