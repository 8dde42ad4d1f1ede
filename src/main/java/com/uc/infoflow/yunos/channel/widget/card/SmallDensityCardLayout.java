/*
 * Row used when ChannelDrawables reports small density; it reports the owning ArticleCard as its
 * parent view, and CardContent passes that on.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.view.ViewParent;

final class SmallDensityCardLayout extends BaseCardLayout {
    final ArticleCard card;

    SmallDensityCardLayout(ArticleCard card, Context context, boolean isLarge) {
        super(context, isLarge);
        this.card = card;
    }

    @Override
    protected final ViewParent getParentView() {
        return this.card;
    }
}
