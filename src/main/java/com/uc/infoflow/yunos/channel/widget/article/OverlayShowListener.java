/*
 * Listens to VideoOverlay's fade-out animator, which runs from 1 to 0. fadeMask is made VISIBLE at
 * the start so the fade shows, then GONE at the end with alpha reset to 1 for the next run.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import android.animation.Animator;
import android.view.View;

final class OverlayShowListener implements Animator.AnimatorListener {
    final VideoOverlay owner;

    OverlayShowListener(VideoOverlay overlay) {
        owner = overlay;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        owner.fadeMask.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        owner.fadeMask.setAlpha(1.0f);
        owner.fadeMask.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
