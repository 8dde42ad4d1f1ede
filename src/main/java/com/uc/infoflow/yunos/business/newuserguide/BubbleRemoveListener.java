/*
 * Removes a bubble's entry animator from InterestSelectView.mRunningAnimators when it finishes, so
 * the list holds only animators still running; the other callbacks do nothing.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;
import android.animation.ValueAnimator;

final class BubbleRemoveListener implements android.animation.Animator.AnimatorListener {
    final ValueAnimator animator;
    final InterestSelectView owner;

    BubbleRemoveListener(InterestSelectView interestselectview, ValueAnimator valueanimator) {
        owner = interestselectview;
        animator = valueanimator;
    }

    @Override
    public final void onAnimationCancel(Animator animator1) {
    }

    @Override
    public final void onAnimationEnd(Animator animator1) {
        // This removes the captured animator rather than the argument. A cancelled ValueAnimator
        // also reaches onAnimationEnd, so cancelled entries leave the list too.
        owner.mRunningAnimators.remove(animator);
    }

    @Override
    public final void onAnimationRepeat(Animator animator1) {
    }

    @Override
    public final void onAnimationStart(Animator animator1) {
    }
}
