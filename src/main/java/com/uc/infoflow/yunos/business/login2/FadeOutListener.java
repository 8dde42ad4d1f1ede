/*
 * Keeps its view visible while a fade-out runs and takes it out of layout with GONE once the
 * animator ends.
 */
package com.uc.infoflow.yunos.business.login2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FadeOutListener extends AnimatorListenerAdapter {
    final AbstractUserViewAnimator owner;
    final View view;

    FadeOutListener(AbstractUserViewAnimator owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        this.view.setVisibility(View.VISIBLE);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Android calls onAnimationEnd after a cancel too, so a cancelled fade-out also leaves the
        // view GONE.
        this.view.setVisibility(View.GONE);
    }
}
