/*
 * Timer task that either hides the controls via event 10008 or reschedules itself.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

import com.uc.infoflow.yunos.business.media.mediaplayer.state.PanelState;

final class PlaybackCheckTask implements Runnable {
    final VideoPlayerView playerView;

    PlaybackCheckTask(VideoPlayerView videoPlayerView) {
        this.playerView = videoPlayerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // While the player is locked or a panel is open, the controls stay up and the check is
        // scheduled again.
        if (PlayerState.getInstance().locked || this.playerView.mStateManager.get(PanelState.class) != PanelState.None) {
            this.playerView.scheduleHideControls();
        } else {
            this.playerView.handleEvent(10008, null, null);
        }
    }
}
