/*
 * Visibility rule for the mini player's switch button: each isVisible query first sends event
 * 10046 to the listener, then returns PlayerConfig's enabled flag.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.view;

import com.uc.infoflow.yunos.business.media.mediaplayer.relevance.PlayerConfig;

final class CollectToggleState extends VisibilityInfo {
	final MiniPlayerView owner;

	CollectToggleState(MiniPlayerView miniPlayer) {
		super(true);
		owner = miniPlayer;

	}

	@Override
	public final boolean isVisible() {
		owner.listener.handleEvent(10046, null, null);
		return PlayerConfig.getInstance().enabled;
	}
}
