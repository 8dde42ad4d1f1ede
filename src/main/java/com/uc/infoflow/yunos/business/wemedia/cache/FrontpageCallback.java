/*
 * Receives the local database lookup that WeMediaManager.refreshWeMedia starts, and decides
 * whether a network fetch is still needed.
 */
package com.uc.infoflow.yunos.business.wemedia.cache;

import com.uc.infoflow.yunos.business.database.ResultCallback;
import com.uc.infoflow.yunos.business.subscribe.model.SubscriberInfo;

final class FrontpageCallback implements ResultCallback {
    final WeMediaManager manager;
    final String wemediaId;

    FrontpageCallback(WeMediaManager weMediaManager, String wemediaId) {
        manager = weMediaManager;
        this.wemediaId = wemediaId;
    }

    @Override
    public final void onResult(Object o) {
        SubscriberInfo item = (SubscriberInfo) o;
        // No stored row for this id, so the frontpage is fetched from the network instead.
        if (item == null) {
            manager.fetchFrontpage(wemediaId);
        } else if (!manager.pageDataMap.containsKey(wemediaId)) {
            manager.pageDataMap.put(item.name, item);
            manager.dispatchUpdate(item.name);
            // The stored row is shown first, then refreshed when the last fetch time is missing or
            // too old.
            if (manager.isStale(wemediaId)) {
                manager.fetchFrontpage(wemediaId);
            }
        }
    }
}
