/*
 * Gives the auto-play feature a way to query the player view and send commands to it. Every method
 * turns into a handleEvent call on the view or reads its state manager.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

import com.uc.infoflow.yunos.business.media.mediaplayer.relevance.AutoPlayCallback;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.LockMode;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.PanelState;

final class ControlStateListener implements AutoPlayCallback {
    final VideoPlayerView playerView;

    ControlStateListener(VideoPlayerView videoPlayerView) {
        this.playerView = videoPlayerView;
    }

    @Override // com.uc.infoflow.yunos.business.media.mediaplayer.relevance.AutoPlayCallback
    public final void stopCountdown() {
        // Stopping the countdown sends two events, and only when the player is not in
        // LockMode.Locked.
        if (this.playerView.mStateManager.get(LockMode.class) != LockMode.Locked) {
            this.playerView.handleEvent(10037, null, null);
            this.playerView.handleEvent(10038, null, null);
        }
    }

    @Override // com.uc.infoflow.yunos.business.media.mediaplayer.relevance.AutoPlayCallback
    public final boolean isFinished() {
        // Reports finished only while the panel state is PlayList.
        return this.playerView.mStateManager.get(PanelState.class) == PanelState.PlayList;
    }

    @Override // com.uc.infoflow.yunos.business.media.mediaplayer.relevance.AutoPlayCallback
    public final void playNext() {
        this.playerView.handleEvent(10039, null, null);
    }

    @Override // com.uc.infoflow.yunos.business.media.mediaplayer.relevance.AutoPlayCallback
    public final void replay() {
        // Replay is ignored while the player is locked.
        if (this.playerView.mStateManager.get(LockMode.class) != LockMode.Locked) {
            this.playerView.handleEvent(10040, null, null);
        }
    }
}
