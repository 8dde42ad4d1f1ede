/*
 * On each frame, sets the row at position to one minus the animated value, so a 0-to-1 animator
 * takes it from opaque to clear.
 */
package com.uc.infoflow.yunos.business.search.suggest;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Fades the forgotten row out.
 */
public final class SuggestFadeOutUpdater implements ValueAnimator.AnimatorUpdateListener {
    final SuggestView view;
    final int position;

    public SuggestFadeOutUpdater(SuggestView view, int position) {
        this.view = view;
        this.position = position;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // getRow gives null past the end, for example once the list has been rebuilt shorter. The
        // check skips such a frame.
        View row = view.getRow(position);
        if (row != null) {
            row.setAlpha(1.0f - (Float) animator.getAnimatedValue());
        }
    }
}
