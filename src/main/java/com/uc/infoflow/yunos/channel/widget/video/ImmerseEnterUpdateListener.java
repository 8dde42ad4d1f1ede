/*
 * Turns each frame of the enter animator into geometry. The root background darkens and the bottom
 * layout fades out. A clip rectangle moves its top edge toward the status bar and its bottom edge
 * toward the screen bottom, and the video card, media controller and overlay are translated to
 * follow those edges.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.uc.base.util.device.DeviceUtil;

final class ImmerseEnterUpdateListener
		implements android.animation.ValueAnimator.AnimatorUpdateListener {

	final ImmerseEnterAnimator owner;
	final ImageView overlay;

	ImmerseEnterUpdateListener(ImmerseEnterAnimator immerseEnterAnimator,
			ImageView imageView) {

		owner = immerseEnterAnimator;
		overlay = imageView;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		float animatedFraction = valueAnimator.getAnimatedFraction();
		// The fraction goes into the alpha byte over black; for example, 0.5 gives 127 << 24, a
		// half-transparent black.
		owner.rootView.setBackgroundColor((int) (255F * animatedFraction) << 24 | 0);
		owner.itemView.setBackgroundColor(0x00000000);
		((VideoItemView) owner.itemView).bottomLayout.setAlpha(1.0F - animatedFraction);
		int i;
		// The top edge moves up when above the anchor and down otherwise, clamped at
		// statusBarHeight; for example, mTop 600, travelDistance 540 and statusBarHeight 60 give
		// 330 at fraction 0.5 and 60 at fraction 1.
		if (owner.isAboveAnchor) {
			i = (int) Math.max(owner.mTop - animatedFraction * owner.travelDistance, owner.statusBarHeight);
		} else {
			i = (int) Math.min(owner.mTop + animatedFraction * owner.travelDistance, owner.statusBarHeight);
		}
		int j = (int) Math.min(owner.mBottom + owner.anchorTop + animatedFraction * owner.remainingDistance, owner.screenHeight);
		owner.bounds.set(0, i, DeviceUtil.screenWidth, j);
		if (owner.isAboveAnchor) {
			((VideoItemView) owner.itemView).videoCard.setTranslationY(Math.max(i - owner.statusBarHeight, 0));
		} else {
			((VideoItemView) owner.itemView).videoCard.setTranslationY(Math.min(i - owner.statusBarHeight, 0));
		}

		((VideoItemView) owner.itemView).mediaController.setTranslationY(Math.min(-(owner.screenHeight - j - owner.anchorTop), 0));
		// The offset stays negative, lifting the overlay, until j reaches screenHeight -
		// anchorTop; after that it is 0.
		overlay.setTranslationY(Math.min(-(owner.screenHeight - j - owner.anchorTop), 0));

		((VideoItemView) owner.itemView).setClipBounds(owner.bounds);

		owner.itemView.invalidate();
	}

}
