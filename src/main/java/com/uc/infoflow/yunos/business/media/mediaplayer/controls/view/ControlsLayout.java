/*
 * Root frame of the full-screen panel that starts and stops the panel's one-minute refresh as its
 * own visibility changes. Becoming visible reposts the refresh task and copies PlayerState's
 * audioTrack into the top bar title; any other visibility cancels the pending task.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.uc.infoflow.yunos.business.media.mediaplayer.control.PlayerState;

final class ControlsLayout extends FrameLayout {
	final FullScreenPanel owner;

	ControlsLayout(FullScreenPanel panel, Context context) {
		super(context);
		owner = panel;
	}

	@Override
	protected final void onVisibilityChanged(View changedView, int visibility) {
		super.onVisibilityChanged(changedView, visibility);
		// Visibility changes of ancestors are also reported here, so only changes to the root
		// itself are acted on.
		if (changedView == owner.rootLayout) {
			if (visibility == View.VISIBLE) {
				// refresh clock, network and battery once a minute while shown
				owner.handler.removeCallbacks(owner.refreshTask);
				owner.handler.postDelayed(owner.refreshTask, 60000L);
				String title = PlayerState.getInstance().audioTrack;
				owner.topBarView.titleText.setText(title);
			} else {
				FullScreenPanel fullScreenPanel = owner;
				fullScreenPanel.handler.removeCallbacks(fullScreenPanel.refreshTask);
			}
		}
	}
}
