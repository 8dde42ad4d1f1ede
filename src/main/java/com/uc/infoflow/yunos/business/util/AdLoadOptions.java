/*
 * Per-load settings passed to AdContentLoader.loadAd. By default the primary storage is the
 * network server and the secondary is heap memory, with caching on, no forced refresh and no
 * preload, maxAge 0 and both size bounds -1.
 */
package com.uc.infoflow.yunos.business.util;

public final class AdLoadOptions {

    public boolean forceRefresh;
    public boolean useCache;
    public boolean preload;
    public StorageType primaryStorage;
    public StorageType secondaryStorage;
    private long maxAge;
    private int minSize;
    private int maxSize;

    public AdLoadOptions() {
        this.forceRefresh = false;
        this.useCache = true;
        this.primaryStorage = StorageType.NETWORK_SERVER;
        this.preload = false;
        this.secondaryStorage = StorageType.MEMORY_HEAP;
        this.maxAge = 0;
        this.minSize = -1;
        this.maxSize = -1;
    }

}
