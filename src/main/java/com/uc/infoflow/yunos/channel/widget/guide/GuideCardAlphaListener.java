package com.uc.infoflow.yunos.channel.widget.guide;

import android.animation.ValueAnimator;

/** Fades the guide card's content in by the animated alpha (0 to 255). */
public final class GuideCardAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    private final GuideCardView cardView;

    public GuideCardAlphaListener(GuideCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        cardView.textAlpha = ((Integer) animator.getAnimatedValue()).intValue();
        cardView.invalidate();
    }
}
