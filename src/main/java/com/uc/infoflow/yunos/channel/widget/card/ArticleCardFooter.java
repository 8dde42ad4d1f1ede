/*
 * Bottom bar for ArticleCard whose getParentView reports the owning card rather than the view's
 * real parent.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.yunos.channel.widget.download.BottomBarView;

final class ArticleCardFooter extends BottomBarView {
    final ArticleCard card;

    ArticleCardFooter(ArticleCard card, Context context) {
        super(context);
        this.card = card;
    }

    @Override
    protected final ViewParent getParentView() {
        return this.card;
    }
}
