/*
 * Hides a view once a fade has left it fully transparent.
 */
package com.uc.infoflow.yunos.channel.widget.interest;

import android.animation.Animator;
import android.view.View;

final class FadeOutListener
        implements Animator.AnimatorListener {
    final InterestView owner;
    final View view;

    FadeOutListener(InterestView owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Only an exact 0 alpha counts, so fade-ins that end at 1 leave the view visible.
        if (this.view.getAlpha() == 0.0F) {
            this.view.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }
}
