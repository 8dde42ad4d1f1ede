/*
 * Passes each animator frame to applyProgress as start + fraction * delta, keeping the final
 * target fixed so that items only move toward it; for example, start 0, delta 0.95 and fraction
 * 0.4 apply 0.38.
 */
package com.uc.infoflow.yunos.channel.widget.video;

import android.animation.ValueAnimator;

final class ImmerseStepUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final VideoImmerseHandler owner;
	final float targetProgress;
	final float startProgress;
	final float progressDelta;

	ImmerseStepUpdateListener(VideoImmerseHandler videoImmerseHandler, float target, float start, float delta) {
		owner = videoImmerseHandler;
		targetProgress = target;
		startProgress = start;
		progressDelta = delta;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		float fraction = valueAnimator.getAnimatedFraction();
		owner.applyProgress(targetProgress, startProgress + fraction * progressDelta);
	}

}
