/*
 * Lazily created singleton that sends each ad load to a loader chosen by the type of the source
 * the shared registry resolves from the URL. Loaders are built on first use and cached per type,
 * so later loads of the same type reuse one instance; only type 1 is known and maps to AdLoader,
 * and other types trigger an assertion.
 */
package com.uc.infoflow.yunos.business.ad.content;

import android.util.SparseArray;

import com.uc.infoflow.yunos.business.ad.AdRegistryHolder;
import com.uc.infoflow.yunos.business.util.AdLoadOptions;
import com.uc.infoflow.yunos.business.imagecache.assertion.Assert;
import com.uc.infoflow.yunos.business.ad.list.process.AdLoader;

public final class AdContentManager extends AdContentLoader {
    
    private static AdContentManager instance = null;
    /**
     * Loader cache keyed by AdSource.type; entries are only ever added, never removed.
     */
    private SparseArray contentLoaders;

    public static synchronized AdContentManager getInstance() {
        if (instance == null) {
            instance = new AdContentManager();
        }
        return instance;
    }

    private AdContentManager() {
        this.contentLoaders = new SparseArray(5);
    }

    @Override
    public final void loadAd(String adUrl, AdLoadOptions options, AdListener listener) {
        AdSource source = AdRegistryHolder.registry.findSource(adUrl);
        AdContentLoader loader = (AdContentLoader) this.contentLoaders.get(source.type);
        if (loader == null) {
            switch (source.type) {
                case 1:
                    loader = new AdLoader();
                    this.contentLoaders.put(1, loader);
                    break;
                default:
                    Assert.ensure(false, "Unknown AbsAdContentManager");
                    break;
            }
            // Re-reads the cache so the call below uses the instance just stored.
            loader = (AdContentLoader) this.contentLoaders.get(source.type);
        }
        loader.loadAd(adUrl, options, listener);
    }

}
