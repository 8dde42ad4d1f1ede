package com.uc.infoflow.yunos.business.search.suggest;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * Once the forgotten row has faded out, the list is shown again without it and the rows that
 * moved up fade in.
 */
public final class SuggestFadeOutListener extends AnimatorListenerAdapter {
    final SuggestView view;
    final int position;
    final ValueAnimator fadeIn;

    public SuggestFadeOutListener(SuggestView view, int position, ValueAnimator fadeIn) {
        this.view = view;
        this.position = position;
        this.fadeIn = fadeIn;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        view.setHistoryList(SuggestManager.getInstance().historyList);
        fadeIn.start();
    }
}
