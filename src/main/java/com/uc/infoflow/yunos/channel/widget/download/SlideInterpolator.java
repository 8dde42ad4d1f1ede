/*
 * Eases the indicator edge movement in SlidingIndicator by mapping a 0-to-1 fraction onto a curve.
 */
package com.uc.infoflow.yunos.channel.widget.download;

import android.view.animation.Interpolator;

public final class SlideInterpolator implements Interpolator {
	final SlidingIndicator owner;

	private final float linearWeight;
	private final double rootDegree;
	private final float threshold;
	private final float baseValue;
	private final float thresholdValue;

	public SlideInterpolator(SlidingIndicator ownerIn) {
		owner = ownerIn;
		linearWeight = 1.0f;
		rootDegree = 8.0d;
		threshold = 0.85f;
		baseValue = 0.1f;
		thresholdValue = baseValue * threshold;
	}

	@Override
	public final float getInterpolation(final float factor) {
		// The constructor fixes linearWeight at 1, so this branch is taken and the output is the
		// input squared: 0.5 maps to 0.25 and 0.9 to 0.81.
		if (linearWeight == 1) {
			return factor * factor; // for ease in
		}
		return (factor < threshold) ? (baseValue * linearWeight)
				: (thresholdValue + ((float) Math.pow(factor, 1d / rootDegree)) * (factor - threshold));
	}
}
