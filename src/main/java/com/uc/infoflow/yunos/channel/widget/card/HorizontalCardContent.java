/*
 * Content area of a HorizontalCardBody: it is built with a second argument of 1 and answers
 * getHostParent with the body's getParentView.
 */
package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.yunos.channel.widget.download.BaseCardContent;

final class HorizontalCardContent extends BaseCardContent {
    final HorizontalCardBody body;

    HorizontalCardContent(HorizontalCardBody horizontalCardBody, Context context) {
        super(context, 1);
        body = horizontalCardBody;
    }

    @Override
    protected final ViewParent getHostParent() {
        return body.getParentView();
    }
}
