/*
 * Click handler that is created on each bind of a match view. On click it sends action 102 to the
 * view's listener, with the match id and the view's slot index.
 */
package com.uc.infoflow.yunos.channel.widget.sportlive;

import android.view.View;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.widget.match.LiveMatchInfo;

final class LiveMatchClickListener implements View.OnClickListener {
    final LiveMatchInfo matchInfo;
    final LiveMatchView matchView;

    LiveMatchClickListener(LiveMatchView liveMatchView, LiveMatchInfo liveMatchInfo) {
        this.matchView = liveMatchView;
        this.matchInfo = liveMatchInfo;
    }

    @Override
    public final void onClick(View view) {
        // matchInfo is fixed when the listener is built, but mPos and listener are read from the
        // view at click time. With no listener the click is ignored.
        if (this.matchView.listener != null) {
            EventBundle bundle = EventBundle.obtain();
            bundle.put(EventKeys.ITEM_ID, this.matchInfo.id);
            bundle.put(EventKeys.POSITION, this.matchView.mPos);
            this.matchView.listener.handleAction(102, bundle, null);
            // The bundle comes from obtain and is recycled as soon as handleAction returns.
            bundle.recycle();
        }
    }
}
