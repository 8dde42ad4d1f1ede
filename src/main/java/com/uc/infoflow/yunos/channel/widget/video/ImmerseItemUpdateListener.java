/*
 * Moves the three slide values of one item from their start values toward a shared target, each
 * computed as start + fraction * delta. animatePositionChange builds it for the previous item,
 * with deltas that reach stateToFraction(3).
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.animation.ValueAnimator;

final class ImmerseItemUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final VideoImmerseHandler owner;
	final SlideItemView item;
	final int targetPos;
	final float startFirst;
	final float deltaFirst;
	final float startSecond;
	final float deltaSecond;
	final float startThird;
	final float deltaThird;

	ImmerseItemUpdateListener(VideoImmerseHandler videoImmerseHandler, SlideItemView slideItemView,
							  int pos, float firstStart, float firstDelta, float secondStart, float secondDelta,
							  float thirdStart, float thirdDelta) {
		owner = videoImmerseHandler;
		item = slideItemView;
		targetPos = pos;
		startFirst = firstStart;
		deltaFirst = firstDelta;
		startSecond = secondStart;
		deltaSecond = secondDelta;
		startThird = thirdStart;
		deltaThird = thirdDelta;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		// A view can be bound to another index while the animation runs. Once slideIndex no longer
		// matches, the owner's last-item animator is cancelled, so no values are written into the
		// wrong item.
		if (item.slideIndex == targetPos) {
			float fraction = valueAnimator.getAnimatedFraction();
			item.setTouchStartY(startFirst + fraction * deltaFirst);
			item.setSlideDistance(startSecond + fraction * deltaSecond);
			item.setTouchStartX(startThird + fraction * deltaThird);
		} else {
			owner.lastItemAnimator.cancel();
		}
	}
}
