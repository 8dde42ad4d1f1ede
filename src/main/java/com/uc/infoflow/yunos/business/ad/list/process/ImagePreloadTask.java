/*
 * Goes through the creatives once and asks the image cache to load each static image it does not
 * hold yet. When the cache reports its quota exceeded, nothing is loaded.
 */
package com.uc.infoflow.yunos.business.ad.list.process;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.imagecache.ImageCache;
import com.uc.infoflow.yunos.business.model.afp.AfpCreative;

import java.util.List;

/**
 * Downloads the static images of creatives that are not cached yet, so a later show finds them.
 */
final class ImagePreloadTask implements Runnable {
    final AdLoader owner;
    final List creatives;

    ImagePreloadTask(AdLoader adLoader, List creatives) {
        this.owner = adLoader;
        this.creatives = creatives;
    }

    @Override
    public final void run() {
        if (ImageCache.isQuotaExceeded()) {
            return;
        }
        // Each entry is cast to AfpCreative. An entry is skipped when it is null, has no media,
        // has an empty image url, or has an image already cached.
        for (Object object : creatives) {
            AfpCreative creative = (AfpCreative) object;
            if (creative != null && creative.media != null && StringUtils.isNotEmpty(creative.media.staticImgUrl)
                    && !ImageCache.isCached(creative.media.staticImgUrl)) {
                ImageCache.loadImageAsync(creative.adId, creative.media.staticImgUrl, false);
            }
        }
    }
}
