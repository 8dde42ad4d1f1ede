/*
 * Cross-fades the selection of two tabs while the owner's 0-to-1 slide animator runs.
 */
package com.uc.infoflow.yunos.channel.widget.download;

import android.animation.ValueAnimator;

final class SlideUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final SlidingIndicator owner;
	
	SlideUpdateListener(SlidingIndicator ownerIn) {
		owner = ownerIn;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		// 动画移动赋值
		float fraction = (Float) valueAnimator.getAnimatedValue();
		if (owner.nextItem != null) {
			owner.nextItem.setSelectedFraction(1.0f - fraction);
		}
		if (owner.currentItem != null) {
			owner.currentItem.setSelectedFraction(fraction);
		}
	}
}
