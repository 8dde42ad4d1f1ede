/*
 * Moves every snow flake by the fraction change since the last frame times its own speed. That
 * step is added to its vertical position, and to its horizontal position in proportion to how far
 * down it already is; then the layer redraws. The absolute value keeps flakes falling while the
 * reversing animator runs back.
 */
package com.uc.infoflow.yunos.business.weather.animation;

import android.animation.ValueAnimator;

import java.util.List;

final class SnowFlakeListener implements ValueAnimator.AnimatorUpdateListener {
    final SnowLayer owner;

    SnowFlakeListener(SnowLayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = valueAnimator.getAnimatedFraction();
        float fractionDelta = Math.abs(owner.lastFraction - fraction);
        for (Particle particle : (List<Particle>) owner.flakes) {
            float stepOffset = particle.speed * fractionDelta;
            particle.swing = (stepOffset * particle.verticalSpeed) + particle.swing;
            particle.verticalSpeed = stepOffset + particle.verticalSpeed;
            // Flake left the bottom: respawn it
            if (particle.verticalSpeed > 1.0F) {
                particle.randomize();
            }
        }
        owner.lastFraction = fraction;
        owner.invalidate();
    }
}
