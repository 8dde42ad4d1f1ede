/*
 * Counts the BadgeInfo entries passed in and sends that count as a "wemedia" status event; a null
 * result is reported as 0.
 */
package com.uc.infoflow.yunos.base.stat;

import com.analytics.sdk.core.EventBuilder;
import com.analytics.sdk.core.StatClient;
import com.uc.infoflow.yunos.business.database.ResultCallback;
import com.uc.infoflow.yunos.business.subscribe.model.BadgeInfo;
import com.uc.infoflow.yunos.business.wemedia.subscribe.SubscribeListModel;

import java.util.List;

public final class WemediaCountReporter implements ResultCallback {
    final SubscribeListModel wemediaService;

    public WemediaCountReporter(SubscribeListModel subscribeListModel) {
        this.wemediaService = subscribeListModel;
    }

    @Override
    public final void onResult(Object result) {
        int size;
        List<BadgeInfo> list = (List) result;
        if (list != null) {
            size = list.size();
            // at most one placeholder entry is left out of the count
            for (BadgeInfo isPlaceholder : list) {
                if (SubscribeListModel.isPlaceholder(isPlaceholder)) {
                    // For example, five entries containing two placeholders are reported as 4.
                    size--;
                    break;
                }
            }
        } else {
            size = 0;
        }
        StatClient.report("status", new EventBuilder().put("ev_ct", "bu_st").put("ev_ac", "wemedia").put("num", String.valueOf(size)).build());
    }
}
