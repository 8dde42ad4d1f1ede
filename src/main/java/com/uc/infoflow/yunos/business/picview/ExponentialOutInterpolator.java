/*
 * Eases an animation out exponentially, fast at first and then settling; for example f = 0.5 gives
 * 1.001 × (1 − 2^−5) ≈ 0.97, and f = 1 returns exactly 1.
 */
package com.uc.infoflow.yunos.business.picview;

import android.view.animation.Interpolator;

final class ExponentialOutInterpolator implements Interpolator{
    final PictureViewer host;

	ExponentialOutInterpolator(PictureViewer picviewer) {
		host = picviewer;
	}

	@Override
	public final float getInterpolation(float f) {
        return (float) (f != 1.0 ? 1.001 * (1.0 - Math.pow(2D, -10F * f)) : 1.0);
    }
}
