/*
 * Ends the zoom transition when the slide animator finishes. It is the only animator in that set
 * with an end listener, so this one call closes the whole transition.
 */
package com.uc.infoflow.yunos.business.picview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class SlideEndListener extends AnimatorListenerAdapter {
    final PicViewAnimator owner;

    SlideEndListener(PicViewAnimator animator) {
        this.owner = animator;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.onTransitionEnd();
    }
}
