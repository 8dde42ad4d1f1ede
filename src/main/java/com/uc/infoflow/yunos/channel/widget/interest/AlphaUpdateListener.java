/*
 * Copies each frame's animated value, cast to Float, onto the card's alpha, so a float
 * ValueAnimator fades the InterestView step by step.
 */
package com.uc.infoflow.yunos.channel.widget.interest;

import android.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final InterestView card;

    AlphaUpdateListener(InterestView card) {
        this.card = card;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        Float val = (Float) animation.getAnimatedValue();
        card.setAlpha(val);
    }
}
