/*
 * Bottom bar for a CardBody: it answers getHostParent by asking the body it was built with, so the
 * body's subclass decides the host.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.yunos.channel.widget.download.BottomBarView;

final class CardBodyBottomBar extends BottomBarView {
    final CardBody body;

    CardBodyBottomBar(CardBody cardBody, Context context) {
        super(context);
        body = cardBody;
    }

    @Override
    protected final ViewParent getHostParent() {
        return body.getHostParent();
    }
}
