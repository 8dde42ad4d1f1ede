/*
 * Content block inside a BaseCardLayout that passes 2 to its base constructor and reports the
 * owning layout's getParentView, the card, as its parent.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.yunos.channel.widget.download.BaseCardContent;

final class CardContent extends BaseCardContent {
    final BaseCardLayout layout;
    CardContent(BaseCardLayout baseCardLayout, Context context) {
        super(context, 2);
        this.layout = baseCardLayout;
    }

    @Override
    protected final ViewParent getParentView() {
        return this.layout.getParentView();
    }
}
