package com.uc.infoflow.yunos.channel.widget.card;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.yunos.channel.widget.download.BottomBarView;

/**
 * Footer of a text card body; reports the body's card as its parent view. Without a time the
 * bar shows source and comments only.
 */
final class TextCardFooter extends BottomBarView {
    final TextCardBase body;
    private final boolean showTime;

    TextCardFooter(TextCardBase body, Context context, boolean showTime) {
        super(context);
        this.body = body;
        this.showTime = showTime;
    }

    @Override
    public final void bindData(com.uc.infoflow.yunos.channel.widget.info.CardItemInfo info) {
        if (info != null && !showTime) {
            info.showTime = false;
        }
        super.bindData(info);
    }

    @Override
    protected final ViewParent getParentView() {
        return body.getParentView();
    }
}
