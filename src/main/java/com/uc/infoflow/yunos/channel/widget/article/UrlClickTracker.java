/*
 * Click handler, throttled by the given ClickThrottle, that raises event 22 on the widget with the
 * card view, its playing flag and the article's URL.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.view.View;

import com.uc.base.util.view.ClickThrottle;
import com.uc.base.util.view.ThrottledClickListener;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

final class UrlClickTracker extends ThrottledClickListener {
    final VideoCardWidget widget;

    UrlClickTracker(VideoCardWidget videoCardWidget, ClickThrottle clickThrottle) {
        super(clickThrottle);
        this.widget = videoCardWidget;
    }

    @Override
    public final void onThrottledClick(View view) {
        EventBundle obtain = EventBundle.obtain();
        obtain.put(EventKeys.KEY_CLICKED_VIEW, this.widget.cardView);
        obtain.put(EventKeys.KEY_CLICKED_PLAYING, this.widget.cardView.isPlaying());
        // The widget's article must be an ArticleItem here, because the cast throws otherwise.
        obtain.put(EventKeys.KEY_URL, ((ArticleItem) this.widget.article).getUrl());
        this.widget.handleEvent(22, obtain, null);
        obtain.recycle();
    }
}
