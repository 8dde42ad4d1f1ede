/*
 * Animator listener that sets the owner's container to one final color when the animation ends or
 * is cancelled, so the background settles on a known color even when the fade is cut short.
 */
package com.uc.infoflow.yunos.business.login;

import android.animation.Animator;

final class BackgroundResetListener implements Animator.AnimatorListener {
    final int color;
    final BackgroundFader owner;

    BackgroundResetListener(BackgroundFader owner, int color) {
        this.owner = owner;
        this.color = color;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // As with the update listener, a container with no parent is left untouched.
        if (owner.window.container.getParent() != null) {
            owner.window.container.setBackgroundColor(color);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        if (owner.window.container.getParent() != null) {
            owner.window.container.setBackgroundColor(color);
        }
    }
}
