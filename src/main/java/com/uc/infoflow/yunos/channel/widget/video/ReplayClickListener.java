package com.uc.infoflow.yunos.channel.widget.video;

import android.view.View;

import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;

final class ReplayClickListener implements View.OnClickListener {
    final VideoEndGuideView guide;

    ReplayClickListener(VideoEndGuideView guide) {
        this.guide = guide;
    }

    @Override
    public final void onClick(View v) {
        // Hides the guide first, then sends action 351, then reports a "replay" stat for the
        // playing channel.
        guide.setGuideVisible(false);
        guide.eventHandler.onAction(351, null, null);
        HomeStatReporter.getInstance();
        long playingId = VideoPlayerManager.getInstance().channelId;
        HomeStatReporter.reportPlayerEndOp(playingId, "replay");
    }
}
