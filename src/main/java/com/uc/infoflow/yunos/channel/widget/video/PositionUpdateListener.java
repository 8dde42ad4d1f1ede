/*
 * Passes each animator frame to applyPosition as start + fraction * delta; for example, start 0,
 * delta 1 and fraction 0.25 set position to 0.25, where getEdgeRatio gives 0.5.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.animation.ValueAnimator;

final class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final VideoImmerseHandler owner;
	final float startValue;
	final float delta;

	PositionUpdateListener(VideoImmerseHandler videoImmerseHandler, float start, float change) {
		owner = videoImmerseHandler;
		startValue = start;
		delta = change;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		float fraction = valueAnimator.getAnimatedFraction();
		owner.applyPosition(startValue + fraction * delta);
	}

}
