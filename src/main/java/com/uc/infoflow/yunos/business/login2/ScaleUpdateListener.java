/*
 * Scales the owner's action button each frame to one minus the ShowInterpolator value, or to the
 * value itself when reverse is set; an interpolated 0.2 gives scale 0.8 forward and 0.2 reversed,
 * and a null button is skipped.
 */
package com.uc.infoflow.yunos.business.login2;

import android.animation.ValueAnimator;

import com.uc.framework.ui.animation.interpolator.ShowInterpolator;

final class ScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final AbstractUserViewAnimator owner;

    ScaleUpdateListener(AbstractUserViewAnimator owner) {
        this.owner = owner;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = ShowInterpolator.interpolate(animation.getAnimatedFraction());
        if (this.owner.reverse) {
            fraction = 1.0f - fraction;
        }
        if (this.owner.actionButton != null) {
            this.owner.actionButton.setScaleX(1.0f - fraction);
            this.owner.actionButton.setScaleY(1.0f - fraction);
        }
    }
}
