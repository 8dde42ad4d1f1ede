/*
 * Copies the animated float to the view's alpha on each frame; the animator must be built with
 * float values, or the cast fails.
 */
package com.uc.infoflow.yunos.channel.widget.interest;

import android.animation.ValueAnimator;
import android.view.View;

final class AlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final InterestView owner;
    final View view;

    AlphaListener(InterestView owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Float alpha = (Float) animator.getAnimatedValue();
        this.view.setAlpha(alpha.floatValue());
    }
}
