/*
 * Turns a tap on a scene card into action 340, sent to the card's listener with the card's current
 * article under the article key; the bundle is recycled as soon as handleAction returns.
 */
package com.uc.infoflow.yunos.channel.widget.scenecard;

import android.view.View;

import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

final class CardClickListener implements View.OnClickListener {
    final SceneCardView card;
    CardClickListener(SceneCardView card) {
        this.card = card;
    }

    @Override
    public final void onClick(View v) {
        EventBundle bundle = EventBundle.obtain();
        bundle.put(EventKeys.ARTICLE, this.card.item);
        this.card.dataSource.handleAction(340, bundle, null);
        bundle.recycle();
    }
}
