/*
 * Passes each animated value of a ValueAnimator to a ShineState, which stores it as the shine's
 * progress and redraws the view.
 */
package com.uc.infoflow.yunos.channel.widget.player;

import android.animation.ValueAnimator;

/**
 * Moves the shine along with its animation.
 */
final class ShineUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ShineState state;

    ShineUpdateListener(ShineState state) {
        this.state = state;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        state.setProgress((Float) animation.getAnimatedValue());
    }
}
