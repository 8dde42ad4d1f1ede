/*
 * Handles the database read of one column's stored articles, for one wemedia id and sub key,
 * before falling through to the network.
 */
package com.uc.infoflow.yunos.business.wemedia.cache;

import com.uc.infoflow.yunos.business.database.ResultCallback;
import com.uc.infoflow.yunos.business.subscribe.model.KeyPair;

import java.util.List;

public final class ListLoadCallback implements ResultCallback {
    final ColumnManager cache;
    final String wemediaId;
    final String subKey;

    public ListLoadCallback(ColumnManager columnManager, String wemediaId, String subKey) {
        cache = columnManager;
        this.wemediaId = wemediaId;
        this.subKey = subKey;
    }

    @Override
    public final void onResult(Object result) {
        List list = (List) result;
        // Nothing is stored locally, so the column is fetched straight from the network.
        if (list == null || list.isEmpty()) {
            cache.fetchColumn(wemediaId, subKey, true);
        } else if (!cache.hasColumnMessages(wemediaId, subKey)) {
            KeyPair key = KeyPair.of(wemediaId, subKey);
            cache.getColumnMessages(key).addAll(list);
            cache.loadColumn(wemediaId, subKey, true);
            cache.fetchColumn(wemediaId, subKey, true);
        }
    }
}
