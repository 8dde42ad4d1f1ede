package com.uc.infoflow.yunos.main;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Ends the crossfade: the snapshot is dropped and the view drawn without it.
 */
final class FadeEndListener extends AnimatorListenerAdapter {
    final FadeView owner;

    FadeEndListener(FadeView view) {
        this.owner = view;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.fadeProgress = -1.0F;
        if (owner.snapshot != null) {
            owner.snapshot.recycle();
            owner.snapshot = null;
        }
        owner.invalidate();
    }
}
