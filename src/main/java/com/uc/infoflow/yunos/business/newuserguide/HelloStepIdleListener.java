/*
 * Holds the hello step it was built for, but its end callback only runs the adapter's default
 * handling, so nothing further happens here when its animation ends.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class HelloStepIdleListener extends AnimatorListenerAdapter {
    final NewUserGuideViewHelloStep step;

    HelloStepIdleListener(NewUserGuideViewHelloStep newUserGuideViewHelloStep) {
        this.step = newUserGuideViewHelloStep;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }
}
