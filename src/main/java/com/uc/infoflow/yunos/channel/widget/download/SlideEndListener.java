/*
 * Stores, once a slide animation ends, the scroll offset of the page at its index in the owning
 * indicator.
 */
package com.uc.infoflow.yunos.channel.widget.download;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.uc.base.util.device.DeviceUtil;

final class SlideEndListener extends AnimatorListenerAdapter {

	final int index;
	final SlidingIndicator owner;

	SlideEndListener(final SlidingIndicator ownerIn,
			final int indexIn) {
		owner = ownerIn;
		index = indexIn;
	}

	@Override
	public final void onAnimationEnd(final Animator animator) {
		super.onAnimationEnd(animator);
		// For example index 2 with a 1080-pixel screen width gives 2160.
		owner.scrollOffset = index * DeviceUtil.screenWidth;
	}
}
