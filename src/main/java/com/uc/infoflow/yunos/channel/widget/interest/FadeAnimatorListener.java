/*
 * Reacts to an animator's end only, by calling the card's onFadeAnimationEnd; the start, repeat
 * and cancel callbacks do nothing, so all follow-up work after a fade lives in the card.
 */
package com.uc.infoflow.yunos.channel.widget.interest;

import android.animation.Animator;

final class FadeAnimatorListener implements Animator.AnimatorListener {
    final InterestView card;

    FadeAnimatorListener(InterestView card) {
        this.card = card;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        card.onFadeAnimationEnd();
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }
}
