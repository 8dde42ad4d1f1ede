/*
 * Gives lazy access to one wemedia id's entry in WeMediaManager.pageDataMap. getData reads the map
 * on every call, so it sees later updates and returns null until data arrives.
 */
package com.uc.infoflow.yunos.business.wemedia.cache;

import com.uc.infoflow.yunos.business.wemedia.core.DataHolder;

final class PageDataHolder implements DataHolder {
    final WeMediaManager manager;
    final String wemediaId;

    PageDataHolder(WeMediaManager weMediaManager, String wemediaId) {
        manager = weMediaManager;
        this.wemediaId = wemediaId;
    }

    @Override
    public final Object getData() {
        return manager.pageDataMap.get(wemediaId);
    }
}
