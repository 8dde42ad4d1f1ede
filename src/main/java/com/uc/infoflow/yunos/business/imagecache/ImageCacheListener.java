/*
 * Receives the download results for loads that ImageLoadTask starts and reports each outcome under
 * the key stored in ImageCache.pendingTags, then removes that entry. On success it also updates
 * the stored daily byte counter and the last download time, which ImageCache.isQuotaExceeded and
 * isNewDay read.
 */
package com.uc.infoflow.yunos.business.imagecache;

import android.graphics.Bitmap;

import com.uc.base.image.ImageDownloadListener;
import com.uc.base.image.ImageLoader;
import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.util.AdGlobals;
import com.uc.infoflow.yunos.splashscreen.SplashStatistics;
import com.uc.infoflow.yunos.splashscreen.StatisticsHolder;

import java.io.File;

final class ImageCacheListener implements ImageDownloadListener {
    @Override
    public final void onDownloadFailed(String uri_) {
        StatisticsHolder.getStatistics();
        // Reports code 3 for a failure. If the url was never stored, the key passed is null.
        SplashStatistics.reportDownloadEvent((String)ImageCache.pendingTags.get(uri_), 3);
        ImageCache.pendingTags.remove(uri_);
    }

    @Override
    public final void onDownloadComplete(String uri_, Bitmap bitmap_, ImageLoader info_) {
        // Accumulate the bytes downloaded today and record the download time
        if (!StringUtils.isEmpty(uri_)) {
            // For example, if the stored time is from yesterday, a 200000-byte file resets the
            // counter to 200000, and a second 300000-byte file later today raises it to 500000.
            // The time is written after the new-day check, so the check still sees the previous
            // time.
            File f = ImageCache.cache.getCachedFile(uri_);
            if (f != null && f.exists()) {
                long fileLength = f.length();
                if (ImageCache.isNewDay()) {
                    AdGlobals.instance.putLong("90B341B40A8BC33B1819AC536246A2C2", fileLength);
                } else {
                    long cacheSize = AdGlobals.instance.getLong("90B341B40A8BC33B1819AC536246A2C2", 0L);
                    cacheSize += fileLength;
                    AdGlobals.instance.putLong("90B341B40A8BC33B1819AC536246A2C2", cacheSize);
                }
                AdGlobals.instance.putLong("48F585B937DDF2EE4D338CD81884F717", System.currentTimeMillis());
            }
        }
        StatisticsHolder.getStatistics();
        // Code 2 marks a completion and is sent even when no cached file is found.
        SplashStatistics.reportDownloadEvent((String)ImageCache.pendingTags.get(uri_), 2);
        ImageCache.pendingTags.remove(uri_);
    }
}
