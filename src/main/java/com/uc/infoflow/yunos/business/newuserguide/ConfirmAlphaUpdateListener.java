/*
 * Copies the animated value onto the submit button's alpha, so running mSubmitAlphaAnimator
 * forward fades the button in and reversing it fades the button out.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ValueAnimator;

final class ConfirmAlphaUpdateListener implements android.animation.ValueAnimator.AnimatorUpdateListener {
    final InterestSelectView owner;

    ConfirmAlphaUpdateListener(InterestSelectView interestselectview) {
        owner = interestselectview;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        Float float1 = (Float) valueanimator.getAnimatedValue();
        owner.mSubmitBtn.setAlpha(float1);
    }
}
