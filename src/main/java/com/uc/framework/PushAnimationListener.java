package com.uc.framework;

import android.view.animation.Animation;

/**
 * Ends a push once the pushed window's own push animation has run.
 */
final class PushAnimationListener implements Animation.AnimationListener {
    private final WindowStack stack;

    PushAnimationListener(WindowStack stack) {
        this.stack = stack;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        stack.finishPush();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
