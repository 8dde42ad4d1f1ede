/*
 * Update listener that copies the animator's integer value into the waiting bar's progress and
 * redraws it.
 */
package com.uc.infoflow.yunos.channel.widget.interest;

import android.animation.ValueAnimator;

/** Moves the waiting bar's mark with its animator. */
final class WaitingProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final WaitingProgressView view;

    WaitingProgressUpdateListener(WaitingProgressView view) {
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The value is unboxed, so it must be a non-null Integer.
        view.progress = (Integer) animation.getAnimatedValue();
        view.invalidate();
    }
}
