/*
 * Copies the animator's value, not its fraction, into progress, so with the 0.85 to 1.0 range a
 * fraction of 0.5 yields 0.925; then it redraws.
 */
package com.uc.infoflow.yunos.business.weather.animation;

import android.animation.ValueAnimator;

final class SandProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final SandLayer owner;

    SandProgressListener(SandLayer owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        owner.progress = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        owner.invalidate();
    }
}
