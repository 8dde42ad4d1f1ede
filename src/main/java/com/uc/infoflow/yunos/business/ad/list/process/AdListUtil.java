package com.uc.infoflow.yunos.business.ad.list.process;

import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.imagecache.ImageCache;
import com.uc.infoflow.yunos.business.model.afp.AfpAd;
import com.uc.infoflow.yunos.business.model.afp.AfpCreative;
import com.uc.infoflow.yunos.business.model.afp.AfpResponse;
import com.uc.infoflow.yunos.business.util.AdLoadOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the creatives of an ad server reply and picks the one to show. Start and end times are in
 * seconds since the epoch; 0 leaves that side open.
 */
final class AdListUtil {

    /**
     * All creatives of the reply's ads in order, or only those not yet ended when upcomingOnly;
     * null when the reply has no ad list.
     */
    static List getAdList(AfpResponse response, boolean upcomingOnly) {
        if (response == null || response.ads == null || response.ads.isEmpty()) {
            return null;
        }
        long now = System.currentTimeMillis() / 1000;
        List list = new ArrayList();
        for (Object adObject : response.ads) {
            AfpAd ad = (AfpAd) adObject;
            if (ad == null || ad.creatives == null) {
                continue;
            }
            for (Object creativeObject : ad.creatives) {
                AfpCreative creative = (AfpCreative) creativeObject;
                if (creative != null && (!upcomingOnly || creative.mEndTime <= 0 || creative.mEndTime >= now)) {
                    list.add(creative);
                }
            }
        }
        return list;
    }

    /** The first creative whose time range holds now; null when none does. */
    static AfpCreative pickAd(List adList, AdLoadOptions options) {
        long now = System.currentTimeMillis() / 1000;
        for (Object object : adList) {
            AfpCreative creative = (AfpCreative) object;
            if (creative == null || (creative.mStartTime > 0 && creative.mStartTime > now)
                    || (creative.mEndTime > 0 && creative.mEndTime < now)) {
                continue;
            }
            return creative;
        }
        return null;
    }

    /** Puts the cached static image of the creative, when there is one, into its media data. */
    static void prepareMedia(AfpCreative creative, AdLoadOptions options) {
        if (creative == null || creative.media == null || StringUtils.isEmpty(creative.media.staticImgUrl)) {
            return;
        }
        if (ImageCache.isCached(creative.media.staticImgUrl)) {
            creative.media.mData = ImageCache.loadBytes(creative.media.staticImgUrl);
        }
    }
}
