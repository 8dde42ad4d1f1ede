/*
 * Runnable that starts one image download with memory and disk caching, subject to a network
 * condition. ImageCache.loadImageAsync builds it. It hands the url to the shared loader together
 * with the shared listener, stores the caller's key for that url and reports code 1 for the start.
 */
package com.uc.infoflow.yunos.business.imagecache;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.uc.base.util.device.DeviceUtil;
import com.uc.infoflow.yunos.splashscreen.SplashStatistics;
import com.uc.infoflow.yunos.splashscreen.StatisticsHolder;

/**
 * 图片加载任务，加载完成后，缓存图片
 */
final class ImageLoadTask implements Runnable {
    /**
     * Caller's key, stored in pendingTags and used in the statistics reports.
     */
    final String identifier;
    final String url;
    final boolean wifiOnly;

    ImageLoadTask(String identifier_, String url_, boolean wifiOnly) {
        this.identifier = identifier_;
        this.url = url_;
        this.wifiOnly = wifiOnly;
    }

    @Override
    public void run() {
        // RGB_565 stores two bytes per pixel instead of four.
        DisplayImageOptions.Builder optionsBudilder = new DisplayImageOptions.Builder().bitmapConfig(Bitmap.Config.RGB_565);
        optionsBudilder.cacheInMemory(true);
        optionsBudilder.cacheOnDisk(true);
        optionsBudilder.displayer(new SimpleBitmapDisplayer());
        DisplayImageOptions options = optionsBudilder.build();

        // When wifiOnly is set, nothing happens unless the device is on Wi-Fi: no load, no stored
        // key and no report. When it is not set, the load always starts. Both branches take the
        // same steps.
        if (wifiOnly && DeviceUtil.isWifiNetwork()) {
            ImageCache.cache.loadImage(url, ImageCache.listener, options);
            ImageCache.pendingTags.put(url, identifier);
            StatisticsHolder.getStatistics();
            SplashStatistics.reportDownloadEvent(identifier, 1);
        } else if (!wifiOnly) {
            ImageCache.cache.loadImage(url, ImageCache.listener, options);
            ImageCache.pendingTags.put(url, identifier);
            StatisticsHolder.getStatistics();
            SplashStatistics.reportDownloadEvent(identifier, 1);
        }
    }
}
