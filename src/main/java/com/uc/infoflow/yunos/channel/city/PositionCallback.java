package com.uc.infoflow.yunos.channel.city;

import com.uc.feed.article.ResultListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

/**
 * Relays a fetched article position to the video tab as action 17. It is ignored once the tab has
 * exited.
 */
final class PositionCallback implements ResultListener {
    final VideoTabController owner;

    PositionCallback(VideoTabController controller) {
        owner = controller;
    }

    @Override
    public final void onResult(int position) {
        if (owner.videoTab != null) {
            EventBundle eventBundle2 = EventBundle.obtain();
            eventBundle2.put(EventKeys.POSITION, position);
            owner.videoTab.dispatchEvent(17, eventBundle2, null);
            // The bundle is recycled as soon as dispatchEvent returns, so it must not be kept past
            // that call.
            eventBundle2.recycle();
        }
    }
}
