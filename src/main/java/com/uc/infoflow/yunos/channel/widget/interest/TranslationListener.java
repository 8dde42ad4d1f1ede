/*
 * Moves the view sideways by the animated value on each frame, in pixels. The animator must
 * produce Integer values, as from ValueAnimator.ofInt, or the cast fails.
 */
package com.uc.infoflow.yunos.channel.widget.interest;

import android.animation.ValueAnimator;
import android.view.View;

public final class TranslationListener
        implements ValueAnimator.AnimatorUpdateListener {
    final InterestView owner;
    final View view;

    public TranslationListener(InterestView owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Integer value = (Integer) animator.getAnimatedValue();
        this.view.setTranslationX(value.intValue());
    }
}
