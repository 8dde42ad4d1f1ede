/*
 * Forwards a click on the view it is attached to as event 10033, with two null arguments, to the
 * listener held by the given PlayListPanel.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls;

import android.view.View;

final class ControlClickListener implements View.OnClickListener {
	final PlayListPanel controlLayer;
	
	ControlClickListener(PlayListPanel controlLayer) {
		this.controlLayer = controlLayer;
	}
	
	@Override
	public final void onClick(View v) {
		controlLayer.listener.handleEvent(10033, null, null);
	}
}
