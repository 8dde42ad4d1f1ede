/*
 * Bridges a float animator to the card view: each frame writes the value to scale and redraws.
 */
package com.uc.infoflow.yunos.channel.widget.guide;

import android.animation.ValueAnimator;

/** Scales the guide card by the animated value. */
public final class GuideCardScaleListener implements ValueAnimator.AnimatorUpdateListener {
    private final GuideCardView cardView;

    public GuideCardScaleListener(GuideCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Float values; 1.0 draws the card at full size.
        cardView.scale = ((Float) animator.getAnimatedValue()).floatValue();
        cardView.invalidate();
    }
}
