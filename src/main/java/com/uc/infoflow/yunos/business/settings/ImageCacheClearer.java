package com.uc.infoflow.yunos.business.settings;

import com.nostra13.universalimageloader.cache.disc.DiskCache;

final class ImageCacheClearer implements Runnable {
    ImageCacheClearer() {
    }

    @Override
    public final void run() {
        com.nostra13.universalimageloader.core.ImageLoader instance = com.nostra13.universalimageloader.core.ImageLoader.getInstance();
        instance.clearMemoryCache();
        // The disk cache may be null, so it is cleared only when present.
        DiskCache cache = instance.getDiskCache();
        if (cache != null) {
            cache.clear();
        }
    }
}
