/*
 * Handles taps on the head card's banner image. When the owner has an event handler and the banner
 * has a non-empty URL, it packs the article, that URL and the special title into a pooled event
 * bundle. It then dispatches action 328 with the bundle and recycles it.
 */
package com.uc.infoflow.yunos.channel.widget.special;

import android.text.TextUtils;
import android.view.View;

import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.feed.data.model.card.article.SpecialGroupItem;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;

final class HeadClickListener implements View.OnClickListener {
    final SpecialGroupItem card;
    final ArticleBase data;
    final SpecialHeadCard owner;

    HeadClickListener(SpecialHeadCard owner, SpecialGroupItem specialGroupItem, ArticleBase articleBase) {
        this.owner = owner;
        this.card = specialGroupItem;
        this.data = articleBase;
    }

    @Override
    public final void onClick(View view) {
        if (this.owner.eventHandler != null) {
            // Reads banner without a null check; SpecialHeadCard only shows the image this
            // listener is attached to when banner and its image URL are set.
            String str = this.card.banner.url;
            if (!TextUtils.isEmpty(str)) {
                EventBundle bundle = EventBundle.obtain();
                bundle.put(EventKeys.ARTICLE, this.data);
                bundle.put(EventKeys.URL, str);
                bundle.put(EventKeys.TITLE, this.card.getSpecialInfo().title);
                this.owner.eventHandler.handleAction(328, bundle, null);
                bundle.recycle();
            }
        }
    }
}
