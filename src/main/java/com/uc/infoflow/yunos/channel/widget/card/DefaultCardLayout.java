/*
 * Row used at normal density; it reports the owning ArticleCard as its parent view, and
 * CardContent passes that on.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.view.ViewParent;

final class DefaultCardLayout extends BaseCardLayout {
    final ArticleCard card;

    DefaultCardLayout(ArticleCard card, Context context, boolean isLarge) {
        super(context, isLarge);
        this.card = card;
    }

    @Override
    protected final ViewParent getParentView() {
        return this.card;
    }
}
