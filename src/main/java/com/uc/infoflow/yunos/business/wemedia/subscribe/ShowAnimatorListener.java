/*
 * Makes the tips view visible as soon as its grow animation starts, so the height frames that
 * follow are drawn. UpdateTipsView.hide removes this listener before reversing.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class ShowAnimatorListener extends AnimatorListenerAdapter {
    final UpdateTipsView tipsView;

    public ShowAnimatorListener(UpdateTipsView updateTipsView) {
        this.tipsView = updateTipsView;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.tipsView.setVisibility(View.VISIBLE);
    }
}
