/*
 * Handles a tap on a slide item's cover by requesting handler state 3 and then state 5, as
 * animatePositionChange also does.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.view.View;

final class ImmerseCloseClickListener implements View.OnClickListener {
	final SlideItemView item;

	ImmerseCloseClickListener(SlideItemView slideItemView) {
		item = slideItemView;
	}

	@Override
	public final void onClick(View view) {
		ControllerHolder.getInstance().changeState(3);
		ControllerHolder.getInstance().changeState(5);
	}
}
