/*
 * Turns one DaySkyView animator's 0-to-1 value into a whole-degree angle, stores it in the owner's
 * angles slot, and asks the owner to redraw.
 */
package com.uc.infoflow.yunos.business.weather.animation;

import android.animation.ValueAnimator;

final class RotationListener implements ValueAnimator.AnimatorUpdateListener {
	final DaySkyView owner;
	final boolean clockwise;
	final int baseAngle;
	final int index;

	RotationListener(DaySkyView daySkyView, boolean clockwise, int baseAngle, int idx) {
		owner = daySkyView;
		this.clockwise = clockwise;
		this.baseAngle = baseAngle;
		index = idx;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		// For example, a value of 0.25 gives 90. Counter-clockwise with base 90 this gives -90 +
		// 90 = 0. The int cast drops fractions of a degree.
		int angle = (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * 360.0f);
		int rotation = (clockwise ? angle : -angle) + baseAngle;
		owner.angles[index] = rotation;
		owner.invalidate();
	}
}
