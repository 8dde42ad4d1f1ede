/*
 * Advances the near and far rain sheet offsets by the fraction change since the last frame divided
 * by each sheet's speed, so larger speeds values move more slowly. With a 0.05 change, speed 5
 * adds 0.01 and speed 9 adds about 0.0056.
 */
package com.uc.infoflow.yunos.business.weather.animation;

import android.animation.ValueAnimator;

final class RainFractionListener implements ValueAnimator.AnimatorUpdateListener {
    final RainLayer owner;

    RainFractionListener(RainLayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = valueAnimator.getAnimatedFraction();
        // The absolute value keeps the sheets moving forward while the reversing animator runs
        // back.
        float fractionDelta = Math.abs(fraction - owner.lastFraction);
        int i = 0;
        // Advance each rain sheet by its speed, wrapping once it passes 1
        while (i < owner.nearOffsets.length) {
            owner.nearOffsets[i] = fractionDelta / owner.speeds[i] + (owner.nearOffsets[i] > 1.0F ? 0.0F : owner.nearOffsets[i]);
            owner.farOffsets[i] = fractionDelta / owner.speeds[i] + (owner.farOffsets[i] > 1.0F ? 0.0F : owner.farOffsets[i]);
            i++;
        }
        owner.lastFraction = fraction;
    }
}
