/*
 * Sends event 10027, with no params, to the mini player's listener when its close button is
 * clicked.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.view;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
	final MiniPlayerView owner;

	CloseClickListener(MiniPlayerView miniPlayer) {
		owner = miniPlayer;
	}

	@Override
	public final void onClick(View v) {
		owner.listener.handleEvent(10027, null, null);
	}
}
