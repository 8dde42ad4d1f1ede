/*
 * When the animation it listens to ends, starts a one-second reveal of the choose step reached
 * through the hello step. The choose step's content view fades from transparent to opaque while it
 * grows from zero to full size on both axes. All three property animators run inside one
 * AnimatorSet, so they start together and share one easing curve.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.uc.framework.ui.animation.interpolator.SmoothInterpolator;

final class HelloStepFadeListener extends AnimatorListenerAdapter {
    final NewUserGuideViewHelloStep step;

    HelloStepFadeListener(NewUserGuideViewHelloStep newUserGuideViewHelloStep) {
        this.step = newUserGuideViewHelloStep;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        NewUserGuideViewChooseStep chooseStep = this.step.chooseStep;
        // Fade and scale the choose step's content in
        AnimatorSet animatorSet = new AnimatorSet();
        // An interpolator set on an AnimatorSet is passed to all of its child animators, so this
        // one SmoothInterpolator shapes all three; each child sets its own 1000 ms duration.
        animatorSet.setInterpolator(new SmoothInterpolator());
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(chooseStep.contentView, "alpha", new float[]{0.0f, 1.0f});
        alphaAnimator.setDuration(1000L);
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(chooseStep.contentView, "scaleX", new float[]{0.0f, 1.0f});
        scaleXAnimator.setDuration(1000L);
        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(chooseStep.contentView, "scaleY", new float[]{0.0f, 1.0f});
        scaleYAnimator.setDuration(1000L);
        // Scaling from 0 starts the view collapsed onto its pivot point, which for a View is its
        // center by default.
        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
        animatorSet.start();
    }
}
