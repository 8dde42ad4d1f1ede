/*
 * A CardBody that keeps the TextImageCard it belongs to and returns that card as its host parent.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.view.ViewParent;

final class CardBodyHost extends CardBody {
    final TextImageCard owner;
    CardBodyHost(TextImageCard card, Context context) {
        super(context);
        this.owner = card;
    }

    @Override
    protected final ViewParent getHostParent() {
        return owner;
    }
}
