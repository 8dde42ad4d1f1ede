/*
 * Converts the change in animated fraction since the last frame into degrees and adds it to every
 * mist angle. The absolute value keeps the turn going the same way while the reversing animator
 * runs back, so a step from 0.30 to 0.25 still adds 18 degrees.
 */
package com.uc.infoflow.yunos.business.weather.animation;

import android.animation.ValueAnimator;

final class MistRotateListener implements ValueAnimator.AnimatorUpdateListener {
    final MistLayer owner;

    MistRotateListener(MistLayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = valueAnimator.getAnimatedFraction();
        float degreeDelta = Math.abs(fraction - owner.lastFraction) * 360.0F;
        int i = 0;
        while (i < owner.arcCount) {
            owner.arcAngles[i] += degreeDelta;
            i++;
        }
        owner.lastFraction = fraction;
        owner.invalidate();
    }
}
