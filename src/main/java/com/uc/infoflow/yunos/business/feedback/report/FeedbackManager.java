/*
 * Routes an ad action report to a dispatcher chosen by the type of the source the shared registry
 * resolves from the ad's URL. Dispatchers are created on first use and cached per type; only type
 * 1 is known and maps to ProviderDispatcher. Reports are delivered with a null token. An ad whose
 * URL is null or empty, or one the registry cannot resolve, is skipped without any report.
 */
package com.uc.infoflow.yunos.business.feedback.report;

import android.text.TextUtils;
import android.util.SparseArray;

import com.uc.infoflow.yunos.business.ad.AdRegistryHolder;
import com.uc.infoflow.yunos.business.ad.content.AdInfo;
import com.uc.infoflow.yunos.business.ad.content.AdSource;
import com.uc.infoflow.yunos.business.imagecache.assertion.Assert;
import com.uc.infoflow.yunos.business.provider.ProviderDispatcher;

public final class FeedbackManager {

    private SparseArray managers;

    private static FeedbackManager instance = null;

    private FeedbackManager() {
        this.managers = new SparseArray();
    }

    public static FeedbackManager getInstance() {
        if (instance == null) {
            instance = new FeedbackManager();
        }
        return instance;
    }

    /**
     * Synchronized so the check-then-put on the dispatcher cache is done by one caller at a time.
     */
    public synchronized final void report(AdInfo ad, int action) {
        String clickUrl = ad.adUrl;
        if (!TextUtils.isEmpty(clickUrl)) {
            AdSource source = AdRegistryHolder.registry.findSource(clickUrl);
            if (source != null) {
                ReportDispatcher dispatcher = (ReportDispatcher) this.managers.get(source.type);
                if (dispatcher == null) {
                    switch (source.type) {
                        case 1:
                            dispatcher = new ProviderDispatcher();
                            this.managers.put(1, dispatcher);
                            break;
                        default:
                            Assert.ensure(false, "Unknown AdFeedbackManager");
                            break;
                    }
                }
                dispatcher.deliver(ad, action, null);
            }
        }
    }

}
