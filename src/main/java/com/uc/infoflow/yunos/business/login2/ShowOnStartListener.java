/*
 * Makes the owner's panel visible as the showing slide begins, since start() leaves it invisible;
 * at the end the panel is left as it is.
 */
package com.uc.infoflow.yunos.business.login2;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class ShowOnStartListener extends AnimatorListenerAdapter {
    final AbstractUserViewAnimator owner;

    ShowOnStartListener(AbstractUserViewAnimator owner) {
        this.owner = owner;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationStart(Animator animation) {
        this.owner.panelView.setVisibility(View.VISIBLE);
    }
}
