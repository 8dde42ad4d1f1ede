package com.uc.infoflow.yunos.channel.widget.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** The card's slide is over: it rests at offset 0 and no slide is held any more. */
public final class GuideCardEndListener extends AnimatorListenerAdapter {
    private final GuideCardView cardView;

    public GuideCardEndListener(GuideCardView cardView) {
        this.cardView = cardView;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        cardView.slideAnimator = null;
        cardView.offset = 0;
        cardView.invalidate();
    }
}
