/*
 * Click listener for a VideoCardView that reports the clicked article to the card's
 * eventDispatcher as event 0x65, passing the article, the clicked view's visible on-screen
 * rectangle and the card. It does nothing when the card has no dispatcher.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.graphics.Rect;
import android.view.View;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.feed.sdk.core.model.article.ArticleBase;

final class ItemClickListener implements android.view.View.OnClickListener {
    final ArticleBase item;

    ItemClickListener(VideoCardView videocardview, ArticleBase articlebase) {
        owner = videocardview;
        item = articlebase;
    }

    @Override
    public final void onClick(View view) {
        if(owner.eventDispatcher == null)
            return;
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        EventBundle eventbundle = EventBundle.obtain();
        eventbundle.put(EventKeys.ARTICLE, item);
        eventbundle.put(EventKeys.VIEW_RECT, rect);
        eventbundle.put(EventKeys.CARD_VIEW, owner);
        owner.eventDispatcher.handleEvent(0x65, eventbundle, null);
        // The bundle is recycled right after the call returns, so the dispatcher must not keep it.
        eventbundle.recycle();
    }

    final VideoCardView owner;
}
