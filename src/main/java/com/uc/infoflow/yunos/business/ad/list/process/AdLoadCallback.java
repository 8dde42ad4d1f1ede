/*
 * Receives the outcome of a network ad request started by AdLoader. A response is stored on the
 * loader, written to the persistent cache file and reduced to one creative, which is passed to the
 * listener as success or error. Asset prefetch then runs and a list statistic is reported. A
 * failed request only forwards its error code and reports a different statistic. The loader,
 * options, listener and slot id captured here are the same ones AdLoader.loadAd received.
 */
package com.uc.infoflow.yunos.business.ad.list.process;

import android.text.TextUtils;

import com.uc.base.util.assistant.UCAssert;
import com.uc.base.util.json.JsonUtils;
import com.uc.infoflow.yunos.business.model.afp.AfpCreative;
import com.uc.infoflow.yunos.business.model.afp.AfpResponse;
import com.uc.infoflow.yunos.business.launch.AdCacheFiles;
import com.uc.infoflow.yunos.business.ad.content.AdListener;
import com.uc.infoflow.yunos.business.error.AdErrorCode;
import com.uc.infoflow.yunos.business.callback.AdData;
import com.uc.infoflow.yunos.business.callback.AdEventListener;
import com.uc.infoflow.yunos.business.util.AdLoadOptions;
import com.uc.infoflow.yunos.business.util.AdThreadUtils;
import com.uc.infoflow.yunos.splashscreen.SplashStatistics;
import com.uc.infoflow.yunos.splashscreen.StatisticsHolder;

import java.util.List;

final class AdLoadCallback implements AdEventListener {
    final String adSlotId;
    final AdListener callback;
    final AdLoader owner;
    final AdLoadOptions params;

    AdLoadCallback(AdLoader adLoader, AdLoadOptions adLoadOptions, AdListener adListener, String slotId) {
        this.owner = adLoader;
        this.params = adLoadOptions;
        this.callback = adListener;
        this.adSlotId = slotId;
    }

    @Override
    public final void onLoadStep(AdData entity, int step) {
        AfpResponse data = (AfpResponse) entity;
        AdLoader adLoader = this.owner;
        AdLoadOptions adLoadOptions = this.params;
        final AdListener adListener = this.callback;
        final String str = this.adSlotId;
        // Stored before any checks, even when null, so later memory lookups in AdLoader and the
        // prefetchAssets call below see this response.
        adLoader.cachedResponse = data;
        // The JSON and disk work below must happen off the UI thread; results reach the listener
        // through AdThreadUtils.
        UCAssert.mustInNonUiThread();
        if (data != null) {
            String dataStr = JsonUtils.toString(data);
            if (!TextUtils.isEmpty(dataStr)) {
                AdCacheFiles.saveCache("afp_persist_file_response.json", dataStr);
            }
        }
        List adList = AdListUtil.getAdList(data, false);
        AdErrorCode errorCode;
        if (adList != null) {
            AfpCreative adItem = AdListUtil.pickAd(adList, adLoadOptions);
            // A missing pick becomes AD_LIST_EMPTY, and a pick that carries its own error code
            // forwards that code instead of success.
            if (adItem == null || adItem.getErrorCode() != null) {
                if (adItem != null) {
                    errorCode = adItem.getErrorCode();
                } else {
                    errorCode = null;
                }
                if (errorCode == null) {
                    errorCode = AdErrorCode.AD_LIST_EMPTY;
                }
                AdThreadUtils.notifyError(adListener, str, errorCode);
            } else {
                AdListUtil.prepareMedia(adItem, adLoadOptions);
                // The slot id is written into adUrl, which ProviderDispatcher requires to be
                // non-empty before it reports anything for this creative.
                adItem.adUrl = str;
                AdThreadUtils.notifySuccess(adListener, str, adItem);
            }
        } else {
            // A null list from getAdList maps to AD_LIST_ZERO, kept apart from the AD_LIST_EMPTY
            // case above.
            AdThreadUtils.notifyError(adListener, str, AdErrorCode.AD_LIST_ZERO);
        }
        // Prefetch runs whatever the outcome, using the response just stored on the loader.
        this.owner.prefetchAssets(this.adSlotId, this.params);
        StatisticsHolder.getStatistics();
        // Event 2 marks a finished list load; onError reports 3, and loadAd reports 1 when a
        // request starts.
        SplashStatistics.reportListEvent(2);
    }

    @Override
    public final void onError(AdErrorCode errorCode) {
        AdThreadUtils.notifyError(this.callback, this.adSlotId, errorCode);
        StatisticsHolder.getStatistics();
        SplashStatistics.reportListEvent(3);
    }
}
