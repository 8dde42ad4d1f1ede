/*
 * Maps the rotation animator's fraction to degrees for the middle snow cover, so fraction 0.25
 * gives 90 degrees, and then redraws.
 */
package com.uc.infoflow.yunos.business.weather.animation;

import android.animation.ValueAnimator;

final class SnowRotateListener implements ValueAnimator.AnimatorUpdateListener {
    final SnowLayer owner;

    SnowRotateListener(SnowLayer snowLayer) {
        this.owner = snowLayer;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        owner.mRotation = valueAnimator.getAnimatedFraction() * 360.0F;
        owner.invalidate();
    }
}
