/*
 * Sends the chosen interest tags to the owner's callback as action 224, run after a delay once the
 * user confirms.
 */
package com.uc.infoflow.yunos.channel.widget.interest;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

import java.util.ArrayList;

final class SubmitRunnable
        implements Runnable {
    final InterestView owner;
    final ArrayList list;

    SubmitRunnable(InterestView owner, ArrayList list) {
        this.owner = owner;
        this.list = list;
    }

    @Override
    public final void run() {
        // The bundle comes from a pool and is recycled as soon as handleAction returns, so the
        // handler must not keep it.
        EventBundle bundle = EventBundle.obtain();
        bundle.put(EventKeys.INTEREST_LIST, this.list);
        this.owner.callback.handleAction(224, bundle, null);
        bundle.recycle();
    }
}
