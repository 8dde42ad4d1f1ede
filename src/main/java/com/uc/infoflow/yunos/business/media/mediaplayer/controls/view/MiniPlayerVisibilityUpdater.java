/*
 * Applies a VisibilityInfo to the mini player view with the given id. isVisible is called on every
 * update, so CollectToggleState and PlaybackControlState are evaluated again each time. Null info,
 * or an id not found in rootLayout, changes nothing.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.view;

import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.EventCallback;

final class MiniPlayerVisibilityUpdater implements EventCallback {
	final MiniPlayerView owner;

	MiniPlayerVisibilityUpdater(MiniPlayerView miniPlayer) {
		owner = miniPlayer;
	}

	@Override
	public final void onEventReceived(int viewId, Object viewInfo) {
		VisibilityInfo info = (VisibilityInfo) viewInfo;
		if (info != null) {
			View view = owner.rootLayout.findViewById(viewId);
			if (view != null) {
				view.setVisibility(info.isVisible() ? View.VISIBLE : View.GONE);
				if (info.label != null) {
					// Storing the play button's image lets MiniPlayerView.onRelease restore it.
					if (viewId == 51)
						owner.playButtonImage = info.label;
					view.setBackgroundDrawable(ResourceUtil.getDrawable(info.label));
				}
			}
		}
	}
}
