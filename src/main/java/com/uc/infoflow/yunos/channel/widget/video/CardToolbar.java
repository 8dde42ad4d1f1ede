package com.uc.infoflow.yunos.channel.widget.video;

import android.content.Context;
import android.view.ViewParent;

import com.uc.infoflow.yunos.channel.widget.download.BottomBarView;

/**
 * Bottom bar for viewType 1 that reports the owning card as its card parent.
 */
final class CardToolbar extends BottomBarView {
    final VideoCardView owner;
    CardToolbar(VideoCardView owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    protected final ViewParent getCardParent() {
        return owner;
    }
}
