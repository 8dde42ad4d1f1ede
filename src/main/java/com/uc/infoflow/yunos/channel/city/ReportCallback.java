/*
 * Turns the result of a request for one ItemInfo into action 234 on the manager's dispatcher,
 * carrying a success flag and the item's name and follow value. Both paths build the same bundle
 * except for KEY_SUCCESS and recycle it after dispatch, so listeners must not keep it.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.feed.client.core.net.request.RequestListener;
import com.uc.feed.client.core.net.response.HttpResponse2;
import com.uc.net.result.ItemInfo;
import com.uc.net.result.NetResult;

final class ReportCallback implements RequestListener {
    final WeMediaManager manager;
    final ItemInfo request;

    ReportCallback(WeMediaManager weMediaManager, ItemInfo itemInfo) {
        this.manager = weMediaManager;
        this.request = itemInfo;
    }

    @Override
    public final void onSuccess(HttpResponse2 httpResponse) {
        EventBundle params = EventBundle.obtain().put(EventKeys.KEY_SUCCESS, true).put(EventKeys.KEY_NAME, this.request.name).put(EventKeys.KEY_FOLLOW, this.request.follow);
        this.manager.eventDispatcher.handleAction(234, params, null);
        params.recycle();
    }

    @Override
    public final void onFailure(NetResult netResult) {
        // Nothing from the NetResult is passed on, only the failure flag and the request's own
        // fields.
        EventBundle params = EventBundle.obtain().put(EventKeys.KEY_SUCCESS, false).put(EventKeys.KEY_NAME, this.request.name).put(EventKeys.KEY_FOLLOW, this.request.follow);
        this.manager.eventDispatcher.handleAction(234, params, null);
        params.recycle();
    }
}
