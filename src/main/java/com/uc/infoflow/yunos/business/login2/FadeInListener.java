/*
 * Makes its view visible as a fade-in animator starts, so a view left invisible beforehand shows
 * while its alpha rises from 0; nothing is done when the animator ends.
 */
package com.uc.infoflow.yunos.business.login2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class FadeInListener extends AnimatorListenerAdapter {
    final AbstractUserViewAnimator owner;
    final View view;

    FadeInListener(AbstractUserViewAnimator owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        this.view.setVisibility(View.VISIBLE);
    }
}
