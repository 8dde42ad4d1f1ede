package com.uc.infoflow.yunos.channel.widget.interest;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Copies the animated value to the view's alpha. The animator must produce Float values, as
 * ofFloat in animateAlpha does.
 */
final class AlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final InterestView owner;
    final View view;

    AlphaListener(InterestView paramInterestView, View paramView) {
        this.owner = paramInterestView;
        this.view = paramView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator paramValueAnimator) {
        Float localFloat = (Float) paramValueAnimator.getAnimatedValue();
        this.view.setAlpha(localFloat.floatValue());
    }
}
