package com.uc.infoflow.yunos.business.wemedia.subscribe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/**
 * Sets GONE only after the reversed animation has shrunk the height to zero.
 */
final class HideAnimatorListener extends AnimatorListenerAdapter {
    final UpdateTipsView tipsView;

    HideAnimatorListener(UpdateTipsView updateTipsView) {
        this.tipsView = updateTipsView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.tipsView.setVisibility(View.GONE);
    }
}
