/*
 * Bridges an integer animator to the card view: each frame writes the value to offset, which
 * onDraw uses to shift the card upward.
 */
package com.uc.infoflow.yunos.channel.widget.guide;

import android.animation.ValueAnimator;

/** Moves the guide card by the animated offset. */
public final class GuideCardSlideListener implements ValueAnimator.AnimatorUpdateListener {
    private final GuideCardView cardView;

    public GuideCardSlideListener(GuideCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // Needs Integer values, such as those from ValueAnimator.ofInt.
        cardView.offset = ((Integer) animator.getAnimatedValue()).intValue();
        cardView.invalidate();
    }
}
