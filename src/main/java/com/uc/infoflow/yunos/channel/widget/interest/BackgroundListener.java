/*
 * Writes each animated integer into the owner's backgroundAlpha and redraws it, so dispatchDraw
 * repaints the background wash at that alpha.
 */
package com.uc.infoflow.yunos.channel.widget.interest;

import android.animation.ValueAnimator;

public final class BackgroundListener
        implements ValueAnimator.AnimatorUpdateListener {
    final InterestView owner;

    public BackgroundListener(InterestView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        InterestView owner = this.owner;
        // The animator must produce Integer values, as from ValueAnimator.ofInt; a float animator
        // would fail this cast.
        Integer value = (Integer) animator.getAnimatedValue();
        owner.backgroundAlpha = value;
        owner.invalidate();
    }
}
