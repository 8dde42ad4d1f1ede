/*
 * Throttled card click handler that forwards the click as event 138 through its VideoCardWidget.
 * The event carries the card view, whether that card is playing, and the URL fixed at
 * construction.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.view.View;

import com.uc.base.util.view.ThrottledClickListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

final class ClickTracker extends ThrottledClickListener {
    final VideoCardWidget widget;
    final String url;

    ClickTracker(VideoCardWidget videoCardWidget, String str) {
        this.widget = videoCardWidget;
        this.url = str;
    }

    @Override
    public final void onThrottledClick(View view) {
        // Nothing is sent without an eventHandler or a view. The bundle is recycled right after
        // handleEvent returns, so it is only valid during that call.
        if (this.widget.eventHandler != null && view != null) {
            EventBundle obtain = EventBundle.obtain();
            obtain.put(EventKeys.KEY_CARD_VIEW, this.widget.cardView);
            obtain.put(EventKeys.KEY_CARD_PLAYING, this.widget.cardView.isPlaying());
            obtain.put(EventKeys.KEY_URL, this.url);
            this.widget.handleEvent(138, obtain, null);
            obtain.recycle();
        }
    }
}
