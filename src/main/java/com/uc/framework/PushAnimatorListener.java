package com.uc.framework;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Ends a push once the default fade-in has run, and drops the layer it was drawn in.
 */
final class PushAnimatorListener extends AnimatorListenerAdapter {
    private final WindowStack stack;

    PushAnimatorListener(WindowStack stack) {
        this.stack = stack;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        BaseWindow pushed = stack.pushingWindow;
        if (pushed != null) {
            pushed.animate().setListener(null);
            pushed.setLayerType(View.LAYER_TYPE_NONE, null);
        }
        stack.finishPush();
    }
}
