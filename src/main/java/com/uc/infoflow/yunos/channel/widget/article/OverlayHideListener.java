/*
 * Listens to VideoOverlay's fade-in animator, which runs from 0 to 1. fadeMask is made GONE when
 * the animator starts, then restored to full alpha and VISIBLE when it ends. Animator.cancel()
 * still reaches onAnimationEnd.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.animation.Animator;
import android.view.View;

final class OverlayHideListener implements Animator.AnimatorListener {
    final VideoOverlay owner;

    OverlayHideListener(VideoOverlay overlay) {
        owner = overlay;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        owner.fadeMask.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        owner.fadeMask.setAlpha(1.0f);
        owner.fadeMask.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
