/*
 * Ends the window transition when the fade animator finishes, by calling the owner's
 * onTransitionEnd.
 */
package com.uc.infoflow.yunos.business.picview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class FadeEndListener extends AnimatorListenerAdapter {
    final PicViewAnimator owner;

    FadeEndListener(PicViewAnimator animator) {
        this.owner = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.onTransitionEnd();
    }
}
