/*
 * Runnable that sends action 30 to its presenter's listener with a CHANNEL_ID entry holding the
 * long given at construction. InterestUploadCallback posts it with the value 100 after an interest
 * upload succeeds.
 */
package com.uc.infoflow.yunos.channel.city;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

final class DelayedRefreshTask implements Runnable {
    final InterestUploadPresenter owner;
    private final long delay;

    DelayedRefreshTask(InterestUploadPresenter presenter, long delay) {
        this.owner = presenter;
        this.delay = delay;
    }

    @Override
    public final void run() {
        EventBundle data = EventBundle.obtain();
        // The field named delay is sent as the CHANNEL_ID value and plays no part in timing here.
        data.put(EventKeys.CHANNEL_ID, this.delay);
        this.owner.listener.handleAction(30, data, null);
        data.recycle();
    }
}
