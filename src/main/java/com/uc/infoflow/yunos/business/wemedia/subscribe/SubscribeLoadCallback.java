/*
 * Handles the network response for the subscribe list. On success it records today's date under
 * the settings key that SubscribeFetchCallback compares against, so later loads that day skip the
 * request. It then replaces the controller's items, rewrites its store and reports completion with
 * no error. On failure the items are left as they were and completion carries a
 * SubscribeLoadError.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import com.uc.base.system.SystemTimeUtils;
import com.uc.infoflow.yunos.business.wemedia.model.ColumnList;
import com.uc.infoflow.yunos.business.wemedia.request.RequestError;
import com.uc.infoflow.yunos.business.wemedia.request.RequestObserver;
import com.uc.settings.SettingFlags;

import java.util.Date;
import java.util.List;

final class SubscribeLoadCallback implements RequestObserver {
    final SubscribeController subscribeController;

    SubscribeLoadCallback(SubscribeController subscribeController) {
        this.subscribeController = subscribeController;
    }

    @Override
    public final void onSuccess(Object result, List list) {
        ColumnList columnList = (ColumnList) result;
        // Remember the day of the last successful network refresh.
        SettingFlags.setStringValue("1F24DE8AD7279A5FEE0779C2DA846F3E", SystemTimeUtils.getDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis())));
        this.subscribeController.items = columnList.list;
        // Clearing before inserting leaves the store holding exactly the new list, with no rows
        // left from the previous load.
        this.subscribeController.controller.clearAll();
        this.subscribeController.controller.insertAll(this.subscribeController.items);
        // Called last, so whatever reacts to completion sees the new items.
        this.subscribeController.onLoadFinished(null);
    }

    @Override
    public final void onError(RequestError requestError, List list) {
        this.subscribeController.onLoadFinished(new SubscribeLoadError(requestError));
    }
}
