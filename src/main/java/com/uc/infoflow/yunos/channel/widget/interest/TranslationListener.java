package com.uc.infoflow.yunos.channel.widget.interest;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Moves the view horizontally by the animated value. The animator must produce Integer values
 * (ofInt), or the cast fails.
 */
public final class TranslationListener
        implements ValueAnimator.AnimatorUpdateListener {
    final InterestView owner;
    final View view;

    public TranslationListener(InterestView paramInterestView, View paramView) {
        this.owner = paramInterestView;
        this.view = paramView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator paramValueAnimator) {
        Integer localInteger = (Integer) paramValueAnimator.getAnimatedValue();
        this.view.setTranslationX(localInteger.intValue());
    }
}
