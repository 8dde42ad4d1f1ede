/*
 * Clears the handler's resumePending flag. If the player manager reports playback state 1, it
 * requests state 5, which schedules the delayed animation to progress 0.95.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import com.uc.infoflow.yunos.business.media.VideoPlayerManager;

public final class ImmerseResumeRunnable implements Runnable {
	final VideoImmerseHandler owner;

	public ImmerseResumeRunnable(VideoImmerseHandler videoImmerseHandler) {
		owner = videoImmerseHandler;
	}

	@Override
	public final void run() {
		owner.resumePending = false;
		VideoPlayerManager playerManager = VideoPlayerManager.getInstance();
		if (playerManager.getPlaybackState() == 1) {
			owner.changeState(5);
		}
	}
}
