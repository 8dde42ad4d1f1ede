/*
 * Delayed action that sends the view's last recorded orientation value to the controller as an
 * event id, with ACTION_ID_18 set to true.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

import com.uc.base.util.assistant.Params;
import com.uc.infoflow.yunos.business.media.mediaplayer.handler.ActionIds;

final class DelayedOrientationTask implements Runnable {
    final VideoPlayerView playerView;

    DelayedOrientationTask(VideoPlayerView videoPlayerView) {
        this.playerView = videoPlayerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // -1 marks that no orientation has been recorded, so nothing is sent.
        if (this.playerView.mLastPosition != -1) {
            Params params = Params.obtain();
            params.put(ActionIds.ACTION_ID_18, true);
            this.playerView.mController.handleEvent(this.playerView.mLastPosition, params, null);
            params.recycle();
        }
    }
}
