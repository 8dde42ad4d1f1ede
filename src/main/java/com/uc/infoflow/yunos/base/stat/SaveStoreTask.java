/*
 * A Runnable that writes the store's AdUrlData to Storage under "infoflow"/"ad_stat_url";
 * AdStatStore.save schedules it.
 */
package com.uc.infoflow.yunos.base.stat;

import com.uc.storage.Storage;

final class SaveStoreTask implements Runnable {
    final AdStatStore store;

    SaveStoreTask(AdStatStore adStatStore) {
        this.store = adStatStore;
    }

    @Override
    public final void run() {
        AdStatStore adStatStore = this.store;
        if (adStatStore.urlStorage != null) {
            new StringBuilder("save to storage: ").append(adStatStore.urlStorage.urlItems.size());
        }
        // The write is made even when urlStorage is null.
        Storage.save("infoflow", "ad_stat_url", adStatStore.urlStorage);
    }
}
