/*
 * Sends event 10045, with no params, to the mini player's listener when its switch button is
 * clicked.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.view;

import android.view.View;

final class SwitchClickListener implements android.view.View.OnClickListener {
	final MiniPlayerView owner;

	SwitchClickListener(MiniPlayerView miniPlayer) {
		owner = miniPlayer;
	}

	@Override
	public final void onClick(View v) {
		owner.listener.handleEvent(10045, null, null);
	}
}
