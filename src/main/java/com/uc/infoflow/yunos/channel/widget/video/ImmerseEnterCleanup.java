/*
 * Undoes the enter animation's temporary setup after it ends. The overlay is taken out of the
 * bottom layout and that layout is hidden. The item's clip is reset, and the item gets back a
 * theme background chosen by the owner's useBlackBackground flag.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.view.View;
import com.uc.framework.resources.ThemeManager;

final class ImmerseEnterCleanup implements Runnable {

	final ImmerseEnterListener enterListener;

	ImmerseEnterCleanup(ImmerseEnterListener immerseEnterListener) {
		enterListener = immerseEnterListener;
	}

	@Override
	public final void run() {
		((VideoItemView) enterListener.owner.itemView).bottomLayout.removeView(enterListener.overlay);
		((VideoItemView) enterListener.owner.itemView).bottomLayout.setVisibility(View.INVISIBLE);
		((VideoItemView) enterListener.owner.itemView).resetClip(true);
		String color;
		if (enterListener.owner.useBlackBackground) {
			color = "infoflow_item_video_bg_color";
		}else{
			color = "default_background_color";
		}
		enterListener.owner.itemView.setBackgroundColor(ThemeManager.getInstance().theme.getColor(color));
	}

}
