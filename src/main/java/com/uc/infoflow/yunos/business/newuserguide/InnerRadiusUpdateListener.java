/*
 * Update listener for the middle pulse phase: it writes the animated value into innerRadius,
 * widening the background-coloured disc that hollows the yellow circle, then redraws the dot's
 * box.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ValueAnimator;
import android.graphics.Rect;

final class InnerRadiusUpdateListener implements ValueAnimator.AnimatorUpdateListener {
	final CircleTabView view;
	final Rect clipRect;

	InnerRadiusUpdateListener(CircleTabView circleTabView, Rect rect) {
		this.view = circleTabView;
		this.clipRect = rect;
	}

	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		this.view.innerRadius = ((Float) valueAnimator.getAnimatedValue()).floatValue();
		this.view.invalidate(this.clipRect);
	}
}
