package com.uc.infoflow.yunos.channel.widget.article;

import android.view.View;

import com.uc.infoflow.yunos.base.event.EventBundle;

final class CommentClickListener implements View.OnClickListener {
    final VideoCardWidget widget;

    CommentClickListener(VideoCardWidget videoCardWidget) {
        this.widget = videoCardWidget;
    }

    @Override
    public final void onClick(View view) {
        // The empty 370 event goes out before openAuthorPage, so listeners see the click first.
        EventBundle obtain = EventBundle.obtain();
        this.widget.handleEvent(370, obtain, null);
        obtain.recycle();
        VideoCardWidget.openAuthorPage(this.widget);
    }
}
