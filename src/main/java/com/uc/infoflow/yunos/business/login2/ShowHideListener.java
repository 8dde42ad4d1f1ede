/*
 * Keeps the owner's sliding panel visible for the length of the hiding slide and sets it GONE at
 * the end.
 */
package com.uc.infoflow.yunos.business.login2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowHideListener extends AnimatorListenerAdapter {
    final AbstractUserViewAnimator owner;

    ShowHideListener(AbstractUserViewAnimator owner) {
        this.owner = owner;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.owner.panelView.setVisibility(View.GONE);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        this.owner.panelView.setVisibility(View.VISIBLE);
    }
}
