/*
 * Repeating task that copies the player's position into PlayerState and alerts progress listeners.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.control;

final class ProgressUpdateTask implements Runnable {
    final VideoPlayerView playerView;

    ProgressUpdateTask(VideoPlayerView videoPlayerView) {
        this.playerView = videoPlayerView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        PlayerState playerState = PlayerState.getInstance();
        // Without a player, position 0 is used.
        int currentPosition = this.playerView.mPlayer != null ? this.playerView.mPlayer.getCurrentPosition() : 0;
        // While locked or before a positive duration is known, the position is neither stored nor
        // sent.
        if (!playerState.locked && playerState.mDuration > 0) {
            playerState.currentPosition = currentPosition;
            playerState.notifyProgress(false);
        }
        // Reschedules itself every time, even when nothing was sent.
        this.playerView.scheduleProgressUpdate();
    }
}
