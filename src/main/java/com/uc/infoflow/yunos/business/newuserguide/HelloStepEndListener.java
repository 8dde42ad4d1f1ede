/*
 * Once its animation ends, runs the adapter's end handling and then calls onHelloFinished on the
 * hello step's stepListener, which must be non-null at that point.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HelloStepEndListener extends AnimatorListenerAdapter {
    final NewUserGuideViewHelloStep step;

    HelloStepEndListener(NewUserGuideViewHelloStep newUserGuideViewHelloStep) {
        this.step = newUserGuideViewHelloStep;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        this.step.stepListener.onHelloFinished();
    }
}
