/*
 * Empties the shared cache store when run as a task. It clears the in-memory entries, resets the
 * counter to zero and then deletes the files in the store's directory.
 */
package com.uc.infoflow.yunos.business.settings;

import com.uc.base.util.file.FileUtils;
import com.uc.infoflow.yunos.base.services.AppServices;
import com.uc.infoflow.yunos.base.services.cache.CacheStore;

final class CacheClearer implements Runnable {
    CacheClearer() {
    }

    @Override
    public final void run() {
        CacheStore cacheStore = AppServices.getInstance().cacheStore;
        cacheStore.entries.clear();
        cacheStore.counter.set(0);
        FileUtils.deleteFiles(cacheStore.directory, false);
    }
}
