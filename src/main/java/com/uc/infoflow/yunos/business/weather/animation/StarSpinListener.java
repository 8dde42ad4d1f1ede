/*
 * Advances NightSkyView's star angles by the change in animator fraction since the last update,
 * scaling each by its own divisor, then redraws the owner.
 */
package com.uc.infoflow.yunos.business.weather.animation;

import android.animation.ValueAnimator;

final class StarSpinListener implements ValueAnimator.AnimatorUpdateListener {
	final NightSkyView owner;
	final float[] speeds;

	StarSpinListener(NightSkyView owner, float[] speeds){
		this.owner = owner ;
		this.speeds = speeds ;
	}

	@Override
	public final void onAnimationUpdate(ValueAnimator valueAnimator) {
		float fraction = valueAnimator.getAnimatedFraction();
		// abs keeps the step positive whichever way the fraction moves, so the stars keep turning
		// the same way while the animator runs in reverse.
		float delta = Math.abs(fraction - owner.lastFraction); 
		// The loop stops before the last bitmap, whose angle stays 0.
		for (int idx = 0; idx < owner.bitmaps.length - 1; idx++) {
			// The reset happens before adding, so an angle can briefly exceed 360.
			if (owner.starAngles[idx] >= 360.0f) {
				owner.starAngles[idx] = 0.0f;
			}
			owner.starAngles[idx]+= 360.0f * (delta / speeds[idx]) ;
		}
		owner.lastFraction = fraction ;
		owner.invalidate();
	}
}
