/*
 * Update listener for the first pulse phase: each frame it writes the animated value into
 * outerRadius and redraws only the dot's box.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ValueAnimator;
import android.graphics.Rect;

final class RingRadiusUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final CircleTabView view;
	final Rect clipRect;

	RingRadiusUpdateListener(CircleTabView circleTabView, Rect rect) {
		this.view = circleTabView;
		this.clipRect = rect;
	}

	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		this.view.outerRadius = ((Float) valueAnimator.getAnimatedValue()).floatValue();
		this.view.invalidate(this.clipRect);
	}
}
