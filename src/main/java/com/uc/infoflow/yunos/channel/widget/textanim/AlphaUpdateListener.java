/*
 * Copies each animated fade value into the owning FadeTextState's progress and invalidates the
 * animated view, so the next draw uses the new value.
 */
package com.uc.infoflow.yunos.channel.widget.textanim;

import android.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final FadeTextState owner;

    AlphaUpdateListener(FadeTextState state) {
        this.owner = state;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        this.owner.progress = ((Float) animator.getAnimatedValue()).floatValue();
        this.owner.animatedView.invalidate();
    }
}
