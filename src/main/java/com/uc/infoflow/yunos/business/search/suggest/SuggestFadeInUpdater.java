/*
 * On each animation frame, sets every row from position to the end to the animated value, used
 * directly as alpha.
 */
package com.uc.infoflow.yunos.business.search.suggest;

import android.animation.ValueAnimator;

/**
 * Fades in the rows from the forgotten row's place on.
 */
public final class SuggestFadeInUpdater implements ValueAnimator.AnimatorUpdateListener {
    final SuggestView view;
    final int position;

    public SuggestFadeInUpdater(SuggestView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The cast expects a Float-valued animator.
        float alpha = (Float) animator.getAnimatedValue();
        // The row count is read on each frame, so rows rebuilt by setHistoryList are included. A
        // position at or past the count changes nothing.
        for (int i = position; i < view.getChildCount(); i++) {
            view.getRow(i).setAlpha(alpha);
        }
    }
}
