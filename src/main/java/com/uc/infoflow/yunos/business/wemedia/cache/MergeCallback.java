/*
 * Handles a request for further articles of a column. It appends the returned items to
 * ColumnManager's cached list for the wemedia id and sub key given in the first two url arguments.
 * It does so only if the list still ends at the creation time captured when the request was made.
 */
package com.uc.infoflow.yunos.business.wemedia.cache;

import com.uc.infoflow.yunos.business.wemedia.core.ItemKind;
import com.uc.infoflow.yunos.business.subscribe.model.ColumnArticle;
import com.uc.infoflow.yunos.business.subscribe.model.KeyPair;
import com.uc.infoflow.yunos.business.wemedia.model.ColumnGroup;
import com.uc.infoflow.yunos.business.wemedia.request.RequestError;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;

import java.util.List;

final class MergeCallback implements RequestObserver {
    final ColumnManager cache;
    /**
     * Compared with the createTime of the cached list's current last article. The value -1 stands
     * for an empty or missing list in that comparison.
     */
    final long lastTime;

    MergeCallback(ColumnManager columnManager, long time) {
        cache = columnManager;
        lastTime = time;
    }

    @Override
    public final void onSuccess(Object o, List urlArgs) {
        ColumnGroup group = (ColumnGroup) o;
        if (group != null && urlArgs != null && urlArgs.size() > 1) {
            String wemediaId = (String) urlArgs.get(0);
            String subKey = (String) urlArgs.get(1);
            KeyPair key = KeyPair.of(wemediaId, subKey);
            long mark = lastTime;
            List messages = (List) cache.columnMessages.get(key);
            // Example: a missing or empty list gives -1, so a request built with lastTime -1 still
            // applies while the list stays empty. If other articles arrived meanwhile, the times
            // differ and the response is dropped.
            long lastTime1 = messages == null || messages.size() <= 0 ? -1
                    : ((ColumnArticle) messages.get(messages.size() - 1)).createTime;
            // Only append when the cached list still ends where this request started.
            if (mark == lastTime1) {
                if (group.items == null || group.items.isEmpty()) {
                    // An empty page is not appended. Instead a MODE_ONE ColumnLoadRequest is
                    // enqueued for the same column.
                    cache.enqueue(new ColumnLoadRequest(wemediaId, subKey, false, 0, ItemKind.MODE_ONE));
                } else {
                    cache.getColumnMessages(key).addAll(group.items);
                    cache.loadColumn(wemediaId, subKey, false);
                }
            }
        }
    }

    @Override
    public final void onError(RequestError error, List urlArgs) {
        if (urlArgs != null && urlArgs.size() > 1) {
            String wemediaId = (String) urlArgs.get(0);
            String subKey = (String) urlArgs.get(1);
            // false matches the flag that appends pass to loadColumn, as opposed to the true that
            // ListLoadCallback uses for the first load.
            cache.notifyLoadError(wemediaId, subKey, false);
        }
    }
}
