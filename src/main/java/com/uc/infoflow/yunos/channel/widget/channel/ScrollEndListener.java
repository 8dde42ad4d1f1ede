/*
 * Sets the CollapsibleLayout to the snap animation's target offset when the animation ends, so the
 * layout finishes exactly on that target, including after a cancel, which also calls
 * onAnimationEnd.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/** Scroll listener. Ensures we scroll to the targetScroll level when finishing */
final class ScrollEndListener extends AnimatorListenerAdapter {

    final CollapsibleLayout layout;
    final int targetOffset;

    ScrollEndListener(final CollapsibleLayout layout, final int targetOffset) {
        this.layout = layout;
        this.targetOffset = targetOffset;
    }

    @Override
    public final void onAnimationEnd(final Animator animation) {
        layout.scrollToOffset(targetOffset);
    }
}
