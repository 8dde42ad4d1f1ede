/*
 * Brackets the enter animation with setup and teardown. On start it calls the animator's own start
 * hook, then colours the bottom layout, shows it and makes it fully opaque, so that
 * ImmerseEnterUpdateListener can fade it out from alpha 1. On end it calls the end hook and posts
 * ImmerseEnterCleanup through TaskScheduler. The overlay is therefore removed in a later task, not
 * inside the animator callback.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.uc.base.util.assistant.TaskScheduler;
import com.uc.framework.resources.ThemeManager;

final class ImmerseEnterListener extends AnimatorListenerAdapter {
	final ImmerseEnterAnimator owner;

	final ImageView overlay;

	ImmerseEnterListener(ImmerseEnterAnimator immerseEnterAnimator,
			ImageView imageView) {

		overlay = imageView;
		owner = immerseEnterAnimator;
	}

	@Override
	public final void onAnimationStart(android.animation.Animator paramAnimator) {
		owner.onAnimationStart();
		RelativeLayout bottomLayout = ((VideoItemView) owner.itemView).bottomLayout;
		String color;
		if (owner.useBlackBackground) {
			color = "infoflow_list_video_bottom_bg_color";
		} else{
			color = "default_background_color";
		}
		bottomLayout.setBackgroundColor(ThemeManager.getInstance().theme.getColor(color));
		((VideoItemView) owner.itemView).bottomLayout.setVisibility(View.VISIBLE);
		((VideoItemView) owner.itemView).bottomLayout.setAlpha(1.0F);
		VideoItemView.onEmpty();
	}

	@Override
	public final void onAnimationEnd(android.animation.Animator paramAnimator) {
		owner.onAnimationEnd();
		TaskScheduler.post(2, new ImmerseEnterCleanup(this));
	}

}
