/*
 * Bottom bar for a ThreeImageCardBody: it answers getHostParent by asking that body, so the body's
 * subclass picks the host view.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.yunos.channel.widget.download.BottomBarView;

final class ThreeImageBottomBar extends BottomBarView {
    final ThreeImageCardBody body;

    ThreeImageBottomBar(ThreeImageCardBody threeImageCardBody, Context context) {
        super(context);
        body = threeImageCardBody;
    }

    @Override
    protected final ViewParent getHostParent() {
        return body.getHostParent();
    }
}
