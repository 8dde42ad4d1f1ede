/*
 * Update listener for the last pulse phase: each frame it writes the animated value into
 * outerRadius and redraws only the dot's box, regrowing the dot to its resting size.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ValueAnimator;
import android.graphics.Rect;

final class DelayedRingRadiusUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final CircleTabView view;
	final Rect clipRect;

	DelayedRingRadiusUpdateListener(CircleTabView circleTabView, Rect rect) {
		this.view = circleTabView;
		this.clipRect = rect;
	}

	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		this.view.outerRadius = ((Float) valueAnimator.getAnimatedValue()).floatValue();
		this.view.invalidate(this.clipRect);
	}
}
