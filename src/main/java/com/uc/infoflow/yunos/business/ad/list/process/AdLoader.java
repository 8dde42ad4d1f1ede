/*
 * Resolves one ad creative for a slot by checking up to three sources in turn: the response held
 * in memory, the JSON file on disk, and the ad server. The primary and secondary storage levels in
 * the load options decide which sources are consulted, compared through isSourceAvailable. A
 * creative found locally is delivered at once. Otherwise a network request is posted, and its
 * result comes back through AdLoadCallback, which updates cachedResponse and calls prefetchAssets.
 * prefetchAssets warms the image cache from cachedResponse and hands preload work to
 * ImagePreloadTask.
 */
package com.uc.infoflow.yunos.business.ad.list.process;

import android.text.TextUtils;

import com.uc.base.util.device.DeviceUtil;
import com.uc.base.util.assistant.TaskScheduler;
import com.uc.base.util.json.JsonUtils;
import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.ad.AdHolder;
import com.uc.infoflow.yunos.business.ad.AdRegistryHolder;
import com.uc.infoflow.yunos.business.model.afp.AfpCreative;
import com.uc.infoflow.yunos.business.model.afp.AfpResponse;
import com.uc.infoflow.yunos.business.ad.request.AdRequest;
import com.uc.infoflow.yunos.business.ad.request.AdRequestListener;
import com.uc.infoflow.yunos.business.ad.request.AdRequestParams;
import com.uc.infoflow.yunos.business.launch.AdCacheFiles;
import com.uc.infoflow.yunos.business.ad.content.AdContentLoader;
import com.uc.infoflow.yunos.business.ad.content.AdListener;
import com.uc.infoflow.yunos.business.ad.content.AdSource;
import com.uc.infoflow.yunos.business.error.AdErrorCode;
import com.uc.infoflow.yunos.business.callback.AdCallbackHelper;
import com.uc.infoflow.yunos.business.util.AdLoadOptions;
import com.uc.infoflow.yunos.business.util.AdThreadUtils;
import com.uc.infoflow.yunos.business.util.FeedbackTask;
import com.uc.infoflow.yunos.business.util.StorageType;
import com.uc.infoflow.yunos.business.imagecache.ImageCache;
import com.uc.infoflow.yunos.business.imagecache.assertion.Assert;
import com.uc.infoflow.yunos.business.imagecache.http.HttpClient;
import com.uc.infoflow.yunos.splashscreen.SplashStatistics;
import com.uc.infoflow.yunos.splashscreen.StatisticsHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class AdLoader extends AdContentLoader {
    /**
     * Last response seen, set from the network callback or the disk file and read by
     * prefetchAssets; null until one of those sets it.
     */
    AfpResponse cachedResponse;

    public AdLoader() {
    }

    @Override
    public final void loadAd(String adSlotId, AdLoadOptions loadOptions, AdListener callback) {
        AfpCreative adItem = null;
        // A slot that is empty or unknown to the registry is ignored: the listener gets no call at
        // all.
        if (!TextUtils.isEmpty(adSlotId) && AdRegistryHolder.registry.getSource(adSlotId) != null) {
            StorageType primary = loadOptions.primaryStorage;
            StorageType alt = loadOptions.secondaryStorage;
            if (callback != null) {
                // A FeedbackTask for the listener is queued on the UI thread before any lookup
                // starts.
                AdThreadUtils.runOnUi(new FeedbackTask(callback, adSlotId), false, false);
            }
            if (!(TextUtils.isEmpty(adSlotId) || AdRegistryHolder.registry.getSource(adSlotId) == null)) {
                AfpResponse response;
                List adList;
                // Memory is checked with a null item, so only the two storage levels decide
                // whether cachedResponse is read.
                if (isSourceAvailable(null, primary, alt, StorageType.MEMORY_HEAP)) {
                    response = this.cachedResponse;
                } else {
                    response = null;
                }
                // Disk is read when memory gave nothing and the primary level reaches persistence,
                // or whenever the secondary level reaches it, in which case the file replaces a
                // memory hit. A blank file sets cachedResponse back to null.
                if (isSourceAvailable(response, primary, alt, StorageType.PERSISTENCE)) {
                    String data = AdCacheFiles.loadCache("afp_persist_file_response.json");
                    this.cachedResponse = !TextUtils.isEmpty(data) ? (AfpResponse) JsonUtils.parse(data, AfpResponse.class) : null;
                    response = this.cachedResponse;
                }
                // Three outcomes: a picked creative, a ZeroAdCreative when the response yields no
                // list, or an EmptyAdItem when no local response exists. Because these
                // placeholders are non-null, the network step below then runs only if the
                // secondary level reaches the server; a null pick leaves the primary level in play
                // as well.
                if (response != null) {
                    adList = AdListUtil.getAdList(response, false);
                    if (adList != null) {
                        adItem = AdListUtil.pickAd(adList, loadOptions);
                        AdListUtil.prepareMedia(adItem, loadOptions);
                    } else {
                        adItem = new ZeroAdCreative(this);
                    }
                } else {
                    adItem = new EmptyAdItem(this);
                }
                if (adItem != null) {
                    adItem.adUrl = adSlotId;
                }
            }
            // Network is tried when no local item exists and the primary level reaches the server,
            // or whenever the secondary level does. In that case the local item is not delivered
            // here, and the answer comes only through AdLoadCallback.
            if (isSourceAvailable(adItem, primary, alt, StorageType.NETWORK_SERVER)) {
                StatisticsHolder.getStatistics();
                SplashStatistics.reportListEvent(1);
                AdLoadCallback adLoadCallback = new AdLoadCallback(this, loadOptions, callback, adSlotId);
                new AdCallbackHelper();
                if (!TextUtils.isEmpty(adSlotId)) {
                    AdSource backend = AdRegistryHolder.registry.getSource(adSlotId);
                    if (backend != null) {
                        // Only source type 1 sends a request; for any other type no request is
                        // made and the listener is not called from here.
                        switch (backend.type) {
                            case 0:
                                Assert.ensure(false, "HC Platform Client not implemented");
                                break;
                            case 1:
                                AdRequest adRequest = new AdRequest();
                                if (!TextUtils.isEmpty(adSlotId)) {
                                    AdSource source = AdRegistryHolder.registry.getSource(adSlotId);
                                    if (source != null) {
                                        // Parameters are built from the source state; the callback
                                        // and the slot id, as tag, travel with the request to
                                        // AdRequestListener.
                                        adRequest.params = new AdRequestParams(source.state);
                                        adRequest.callback = adLoadCallback;
                                        adRequest.tag = adSlotId;
                                        String adUrl = AdRequestParams.getAdUrl();
                                        // An empty ad URL ends the branch with no request and no
                                        // listener call.
                                        if (!TextUtils.isEmpty(adUrl)) {
                                            boolean hasSlotId = !StringUtils.isEmpty(adRequest.params.slotId);
                                            if (hasSlotId) {
                                                // The POST body is the query bytes built from the
                                                // parameters; AdRequestListener receives the HTTP
                                                // result for this request.
                                                HttpClient.post(adUrl, AdRequestParams.getHeaders(), adRequest.params.buildQueryBytes(), new AdRequestListener(adRequest));
                                                break;
                                            } else {
                                                // A missing slot id never reaches the network and is
                                                // reported through the request's own result path as
                                                // AD_LOAD_PARAMETER_INVALID.
                                                adRequest.postResult(1, AdErrorCode.AD_LOAD_PARAMETER_INVALID, -1, true);
                                                break;
                                            }
                                        }
                                    }
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            } else if (adItem != null) {
                // A local item without an error code is delivered after prefetch; a placeholder
                // such as ZeroAdCreative forwards its code, e.g. AD_LIST_ZERO.
                if (adItem == null || adItem.getErrorCode() == null) {
                    prefetchAssets(adSlotId, loadOptions);
                    AdThreadUtils.notifySuccess(callback, adSlotId, adItem);
                } else {
                    AdThreadUtils.notifyError(callback, adSlotId, adItem.getErrorCode());
                }
            } else {
                // Reached when nothing was found locally and the network step was not allowed.
                AdThreadUtils.notifyError(callback, adSlotId, AdErrorCode.LOAD_AD_CONTENT_ERROR);
            }
        }
    }

    // A source is used when nothing was found so far and the primary level reaches it, or the secondary level always does.
    private static boolean isSourceAvailable(Object item, StorageType primary, StorageType alt, StorageType right) {
        // Java binds && before ||, so the secondary check stands alone: with a non-null item and
        // the secondary level below the target, the result is false whatever the primary level is.
        return item == null && primary.mValue >= right.mValue || alt.mValue >= right.mValue;
    }

    /**
     * Warms the image cache from cachedResponse in three steps. It loads or touches images when
     * forceRefresh is set, clears expired files and resets the cache when the response holds image
     * URLs, then queues an ImagePreloadTask for the list fetched with the true flag. Nothing
     * happens while AdHolder reports disabled.
     */
    final void prefetchAssets(String adSlotId, AdLoadOptions loadOptions) {
        if (AdHolder.instance.isEnabled()) {
            // Downloads happen only on an explicit refresh with a response in hand; the clearing
            // and preload steps below run regardless.
            if (this.cachedResponse != null && loadOptions != null && loadOptions.forceRefresh) {
                boolean networkAvailable = DeviceUtil.isNetworkAvailable();
                boolean unlimited;
                // Unlimited means Wi-Fi that is not metered.
                if (DeviceUtil.isWifi() && !DeviceUtil.isMetered()) {
                    unlimited = true;
                } else {
                    unlimited = false;
                }
                // No prefetch without network, two images on a limited network, all of them otherwise.
                int count = networkAvailable ? unlimited ? Integer.MAX_VALUE : 2 : 0;
                // An exceeded cache quota turns downloads off even on an unlimited network.
                if (ImageCache.isQuotaExceeded()) {
                    count = 0;
                }
                List list = AdListUtil.getAdList(this.cachedResponse, false);
                if (list != null && !list.isEmpty() && count > 0) {
                    int loaded = 0;
                    // Static images come first: cached ones are only touched, others are fetched
                    // in the background, and both count toward the cap. Example: on a metered
                    // network count is 2, so the loop stops after the second creative that has a
                    // static URL.
                    for (AfpCreative creative : (List<AfpCreative>) list) {
                        if (creative != null && creative.media != null && StringUtils.isNotEmpty(creative.media.staticImgUrl)) {
                            creative.adUrl = adSlotId;
                            String staticUrl = creative.media.staticImgUrl;
                            if (ImageCache.isCached(staticUrl)) {
                                ImageCache.touch(staticUrl);
                                loaded++;
                            } else {
                                ImageCache.loadImageAsync(creative.adId, staticUrl, false);
                                loaded++;
                            }
                        }
                        if (loaded >= count) {
                            break;
                        }
                    }
                    // Dynamic images are handled only on an unlimited network, where count is
                    // Integer.MAX_VALUE, so this loop visits every creative in the list.
                    if (unlimited && loaded < count) {
                        Iterator it = list.iterator();
                        while (it.hasNext()) {
                            AfpCreative creative = (AfpCreative) it.next();
                            if (creative != null && creative.media != null && StringUtils.isNotEmpty(creative.media.dynamicImgUrl)) {
                                String dynamicUrl = creative.media.dynamicImgUrl;
                                if (ImageCache.isCached(dynamicUrl)) {
                                    ImageCache.touch(dynamicUrl);
                                    loaded++;
                                } else {
                                    ImageCache.loadImageAsync(creative.adId, dynamicUrl, true);
                                    loaded++;
                                }
                            }
                            if (loaded >= count) {
                                break;
                            }
                        }
                    }
                }
            }
            // Expired files are cleared on every call while the holder is enabled, even without a
            // response.
            ImageCache.clearExpiredFiles();
            if (this.cachedResponse != null) {
                List list = AdListUtil.getAdList(this.cachedResponse, false);
                if (list != null && !list.isEmpty()) {
                    // Collects every static and dynamic URL; the reset below depends only on
                    // whether any were found.
                    List arrayList = new ArrayList();
                    for (AfpCreative creative : (List<AfpCreative>) list) {
                        if (creative != null && creative.media != null) {
                            if (StringUtils.isNotEmpty(creative.media.staticImgUrl)) {
                                arrayList.add(creative.media.staticImgUrl);
                            }
                            if (StringUtils.isNotEmpty(creative.media.dynamicImgUrl)) {
                                arrayList.add(creative.media.dynamicImgUrl);
                            }
                        }
                    }
                    if (!arrayList.isEmpty()) {
                        ImageCache.reset();
                    }
                }
            }
            if (this.cachedResponse != null) {
                List list = AdListUtil.getAdList(this.cachedResponse, true);
                if (list != null && !list.isEmpty()) {
                    // The list from getAdList with the true flag goes to a background
                    // ImagePreloadTask posted through TaskScheduler.
                    TaskScheduler.post(2, new ImagePreloadTask(this, list));
                }
            }
        }
    }
}
