/*
 * Handles the result of a wemedia frontpage request. On success it puts the parsed subscriber into
 * the manager's in-memory map, records the fetch time, saves it to the database and dispatches an
 * update. It then moves the id to the head of the recently used id list and deletes database rows
 * for ids past the tenth. On failure it dispatches a MODE_THREE ItemCounter for the requested id.
 * Both paths take the wemedia id from the request's first url argument.
 */
package com.uc.infoflow.yunos.business.wemedia.cache;

import com.uc.base.system.SystemTimeUtils;
import com.uc.base.util.text.StringUtils;
import com.uc.infoflow.yunos.business.wemedia.core.Components;
import com.uc.infoflow.yunos.business.wemedia.core.ComponentsProvider;
import com.uc.infoflow.yunos.business.wemedia.core.ItemKind;
import com.uc.infoflow.yunos.business.database.ColumnInfo;
import com.uc.infoflow.yunos.business.wemedia.model.SubscriberEntry;
import com.uc.infoflow.yunos.business.wemedia.model.subscriber.LetterTable;
import com.uc.infoflow.yunos.business.wemedia.model.db.MessageTable;
import com.uc.infoflow.yunos.business.wemedia.subscriber.SubscriberSchema;
import com.uc.infoflow.yunos.business.wemedia.subscriber.WeMediaEvents;
import com.uc.infoflow.yunos.business.wemedia.request.RequestError;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;

import java.util.Iterator;
import java.util.List;

final class FetchCallback implements RequestObserver {
    final WeMediaManager manager;

    FetchCallback(WeMediaManager weMediaManager) {
        manager = weMediaManager;
    }

    @Override
    public final void onSuccess(Object o, List urlArgs) {
        // The cast assumes the request parser returns a SubscriberEntry. A response without a
        // subscriber, or a call without url arguments, is ignored.
        SubscriberEntry entry = (SubscriberEntry) o;
        if (entry != null && entry.subscriber != null && urlArgs != null && urlArgs.size() > 0) {
            String wemediaId = (String) urlArgs.get(0);
            manager.pageDataMap.put(wemediaId, entry.subscriber);
            // WeMediaManager.isStale compares against this timestamp, so each success restarts the
            // staleness window.
            manager.fetchTimes.put(wemediaId, SystemTimeUtils.now());
            manager.taskRunner.store(entry.subscriber);
            manager.dispatchUpdate(wemediaId);
            Components components = ComponentsProvider.getComponents();
            // Move this id to the front of the recently used list.
            SubscriptionStore listenerStore = components.listenerStore;
            // Removes only the first matching entry and then stops. An id already in the list is
            // moved rather than duplicated, and an id not in the list is simply inserted.
            Iterator iterator = listenerStore.ids.iterator();
            while (true) {
                if (iterator.hasNext()) {
                    if (StringUtils.equals((String) iterator.next(), wemediaId)) {
                        iterator.remove();
                        break;
                    }
                } else {
                    break;
                }
            }
            listenerStore.ids.add(0, wemediaId);
            listenerStore.saveIds();
            // Only the 10 most recent ids keep their cached data.
            SubscriptionStore listenerStore2 = components.listenerStore;
            // Example: with 12 ids, subList(10, 12) holds the two oldest ids, at indexes 10 and
            // 11. With 10 or fewer ids nothing is purged.
            List<String> overflowedIds = listenerStore2.ids.size() <= 10
                    ? null
                    : listenerStore2.ids.subList(10, listenerStore2.ids.size());
            if (overflowedIds != null && !overflowedIds.isEmpty()) {
                // Each overflowed id loses its rows in four stores: subscriber pages, column
                // lists, items and letters. Each store is keyed by its own wm id column.
                for (String wmId1 : overflowedIds) {
                    components.getPageFetcher().taskRunner
                            .delete(new ColumnInfo[]{SubscriberSchema.WM_ID_PROPERTY}, new String[]{wmId1});
                    components.getListCache().dataManager
                            .delete(new ColumnInfo[]{MessageTable.WM_ID_PROPERTY}, new String[]{wmId1});
                    components.getItemCache().dataManager
                            .delete(new ColumnInfo[]{WeMediaEvents.WM_ID_PROPERTY}, new String[]{wmId1});
                    components.getUserStore().messageStore
                            .delete(new ColumnInfo[]{LetterTable.WM_ID_PROPERTY}, new String[]{wmId1});
                }
                // Trimming waits until the deletes are done. overflowedIds is a subList view
                // backed by ids, and changing the structure of ids while iterating that view is
                // undefined under the List contract.
                SubscriptionStore listenerStore4 = components.listenerStore;
                if (listenerStore4.ids.size() > 10) {
                    while (listenerStore4.ids.size() > 10) {
                        // Removes from the tail, so the ten most recent ids remain. saveIds runs
                        // only when something was actually removed.
                        listenerStore4.ids.remove(listenerStore4.ids.size() - 1);
                    }
                    listenerStore4.saveIds();
                }
            }
        }
    }

    @Override
    public final void onError(RequestError error, List urlArgs) {
        if (urlArgs != null && urlArgs.size() > 0) {
            // Only the id reaches listeners; the RequestError itself is not passed on.
            manager.dispatch(new ItemCounter((String) urlArgs.get(0), ItemKind.MODE_THREE));
        }
    }
}
