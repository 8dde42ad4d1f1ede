/*
 * Listener for the interest-tip fade-in that the window's step change starts. At start it forces
 * the tip step's alpha to 0, so the first frame matches the animator's 0-to-1 range.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class InterestTipFadeInListener extends AnimatorListenerAdapter {
    final NewUserGuideWindow owner;

    InterestTipFadeInListener(NewUserGuideWindow newUserGuideWindow) {
        this.owner = newUserGuideWindow;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        owner.interestTipStep.setAlpha(0.0f);
    }
}
