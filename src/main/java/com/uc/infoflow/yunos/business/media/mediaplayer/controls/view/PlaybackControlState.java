/*
 * Visibility rule for the mini player's loading spinner: each isVisible query reads the shared
 * PlayerState and returns true while it is buffering or paused.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.view;

import com.uc.infoflow.yunos.business.media.mediaplayer.control.PlayerState;

final class PlaybackControlState extends VisibilityInfo {
	final MiniPlayerView owner;

	PlaybackControlState(MiniPlayerView miniPlayer) {
		super(true);
		owner = miniPlayer;
	}

	@Override
	public final boolean isVisible() {
		PlayerState state = PlayerState.getInstance();
		return (state.buffering) || (state.paused);
	}
}
