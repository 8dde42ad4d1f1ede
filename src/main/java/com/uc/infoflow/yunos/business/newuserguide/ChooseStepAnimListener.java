/*
 * When the animation it listens to finishes, runs the adapter's own end handling and then calls
 * the static NewUserGuideViewChooseStep.onShowAnimationEnd; the step given to the constructor is
 * kept in a field.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ChooseStepAnimListener extends AnimatorListenerAdapter {
    final NewUserGuideViewChooseStep step;

    ChooseStepAnimListener(NewUserGuideViewChooseStep newUserGuideViewChooseStep) {
        this.step = newUserGuideViewChooseStep;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        NewUserGuideViewChooseStep.onShowAnimationEnd();
    }
}
