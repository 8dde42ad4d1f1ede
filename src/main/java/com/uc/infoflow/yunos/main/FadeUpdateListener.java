/*
 * Copies the animator's elapsed fraction into the owning FadeView's fadeProgress and invalidates
 * it, so each frame redraws the fade.
 */
package com.uc.infoflow.yunos.main;

import android.animation.ValueAnimator;

final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FadeView owner;

    FadeUpdateListener(FadeView view) {
        this.owner = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        owner.fadeProgress = animation.getAnimatedFraction();
        owner.invalidate();
    }
}
