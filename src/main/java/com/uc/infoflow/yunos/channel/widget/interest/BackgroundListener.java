package com.uc.infoflow.yunos.channel.widget.interest;

import android.animation.ValueAnimator;

/**
 * Feeds an int animator's value into backgroundAlpha, the alpha of the fill drawn by dispatchDraw.
 * Values should stay within 0 to 255.
 */
public final class BackgroundListener
        implements ValueAnimator.AnimatorUpdateListener {
    final InterestView owner;

    public BackgroundListener(InterestView paramInterestView) {
        this.owner = paramInterestView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator paramValueAnimator) {
        InterestView owner = this.owner;
        Integer localInteger = (Integer) paramValueAnimator.getAnimatedValue();
        owner.backgroundAlpha = localInteger;
        owner.invalidate();
    }
}
