/*
 * Forwards any click directly to the owning VideoItemView's listener as action 304, without the
 * article that VideoItemView.handleAction would attach.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.view.View;

public final class VideoClickListener2 implements View.OnClickListener {
    final VideoItemView owner;

    public VideoClickListener2(VideoItemView videoItemView) {
        this.owner = videoItemView;
    }

    @Override
    public final void onClick(View paramView) {
        this.owner.listener.handleAction(304, null, null);
    }
}
