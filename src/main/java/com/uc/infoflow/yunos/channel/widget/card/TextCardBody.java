/*
 * A TextCardBase that keeps its owning TextCard and returns that card from getParentView.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.view.ViewParent;

final class TextCardBody extends TextCardBase {
    final TextCard owner;

    TextCardBody(TextCard card, Context context) {
        super(context);
        this.owner = card;
    }

    @Override
    protected final ViewParent getParentView() {
        return owner;
    }

}
