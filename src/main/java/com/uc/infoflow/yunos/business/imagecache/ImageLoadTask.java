package com.uc.infoflow.yunos.business.imagecache;

import android.graphics.Bitmap;

import com.d.a.b.c.b;
import com.d.a.b.d_2;
import com.d.a.b.e_2;
import com.uc.base.system.DeviceInfo;
import com.uc.infoflow.yunos.splashscreen.SplashStatistics;
import com.uc.infoflow.yunos.splashscreen.StatisticsHolder;

/**
 * 图片加载任务，加载完成后，缓存图片
 */
final class ImageLoadTask implements Runnable {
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
        // RGB_565 stores 2 bytes per pixel, half of ARGB_8888, and has no alpha.
        e_2 optionsBudilder = new e_2().a(Bitmap.Config.RGB_565);
        optionsBudilder.nU = true;
        optionsBudilder.nV = true;
        optionsBudilder.nM = new b();
        d_2 options = optionsBudilder.cN();

        // A wifi-only request made off wifi is dropped. No tag is stored and no event is reported.
        if (wifiOnly && DeviceInfo.isWifiNetwork()) {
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
