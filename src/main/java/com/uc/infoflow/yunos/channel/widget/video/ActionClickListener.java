/*
 * Forwards a tap on the video card's comment entry to the owning card's dispatcher as action 370,
 * with no arguments.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final VideoCardView owner;
    ActionClickListener(VideoCardView owner) {
        this.owner = owner;
    }
    @Override
    public final void onClick(View v) {
        owner.eventDispatcher.dispatch(370, null, null);
    }
}
