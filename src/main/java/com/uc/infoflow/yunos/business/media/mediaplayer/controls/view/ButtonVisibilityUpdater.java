/*
 * Applies a ButtonState to the view with the given id inside the full-screen panel's root layout.
 * A null state, or an id not found there, leaves everything unchanged.
 */
package com.uc.infoflow.yunos.business.media.mediaplayer.controls.view;

import android.text.TextUtils;
import android.view.View;

import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.state.EventCallback;

final class ButtonVisibilityUpdater implements EventCallback {
	final FullScreenPanel owner;

	ButtonVisibilityUpdater(FullScreenPanel panel) {
		owner = panel;
	}

	@Override
	public final void onEventReceived(int viewId, Object viewInfo) {
		ButtonState buttonState = (ButtonState) viewInfo;
		if (buttonState != null) {
			View view = owner.rootLayout.findViewById(viewId);
			if (view != null) {
				// Gone views take no layout space.
				view.setVisibility(buttonState.visible ? View.VISIBLE : View.GONE);
				// Only view 24 also takes a drawable, and only when it is shown with a non-empty
				// name: ButtonState(true, "player_locked.png") swaps its background, while other
				// ids change only visibility.
				if ((viewId == 24) && (buttonState.visible)) {
					if (TextUtils.isEmpty(buttonState.imageName))
						return;
					view.setBackgroundDrawable(ThemeManager.getInstance().themePackage.getDrawable(buttonState.imageName));
					return;
				}
			}
		}
	}
}
