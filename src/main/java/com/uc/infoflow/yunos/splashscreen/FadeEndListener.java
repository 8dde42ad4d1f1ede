/*
 * Animator listener for the splash fade. When the animation ends it posts FadeEndTask onto the
 * splash view's message queue. Android calls onAnimationEnd after a cancel as well, so cancelling
 * still finishes.
 */
package com.uc.infoflow.yunos.splashscreen;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FadeEndListener extends AnimatorListenerAdapter {

    final AdverSplashView splashView;

    FadeEndListener(AdverSplashView splashView) {
        this.splashView = splashView;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);

        // Posting runs the finish after the current animation callback returns, on the view's
        // thread.
        splashView.post(new FadeEndTask(this));
    }
}
