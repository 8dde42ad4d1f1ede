/*
 * When the fade animator ends, calls changeState(3, 2) on the owning FadeTextState only if that
 * state is still active, then clears shouldAnimate so drawFrame does not restart the fade; start,
 * repeat and cancel are ignored.
 */
package com.uc.infoflow.yunos.channel.widget.textanim;

import android.animation.Animator;

final class AnimEndListener implements Animator.AnimatorListener {
    final FadeTextState owner;

    AnimEndListener(FadeTextState state) {
        this.owner = state;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        if (this.owner.active) {
            this.owner.changeState(3, 2);
        }
        this.owner.shouldAnimate = false;
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }
}
