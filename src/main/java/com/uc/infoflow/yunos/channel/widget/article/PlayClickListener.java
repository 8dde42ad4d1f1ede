/*
 * On click, makes the widget's article the player's current article, then raises event 398 on the
 * widget with no bundles.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.view.View;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;

final class PlayClickListener implements View.OnClickListener {
    final VideoCardWidget widget;

    PlayClickListener(VideoCardWidget videoCardWidget) {
        this.widget = videoCardWidget;
    }

    @Override
    public final void onClick(View view) {
    	// This is set before the event, so anything handling 398 already sees this article as
    	// current.
    	VideoPlayerManager.getInstance().currentArticle = this.widget.article;
        this.widget.handleEvent(398, (EventBundle) null, (EventBundle) null);
    }
}
