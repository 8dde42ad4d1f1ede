/*
 * Copies each frame's animated fraction into the drawer's animationProgress and invalidates the
 * host so the underline is redrawn.
 */
package com.uc.infoflow.yunos.channel.widget.underline;

import android.animation.ValueAnimator;
import android.view.View;

final class UnderlineUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final UnderlineDrawer owner;
    final boolean reverse;
    final View view;

    UnderlineUpdateListener(UnderlineDrawer owner, boolean reverse, View view) {
        this.owner = owner;
        this.reverse = reverse;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // When reversed, a fraction of 0.25 gives a progress of 0.75, so the underline shrinks
        // over time.
        this.owner.animationProgress = reverse ? 1.0f - animation.getAnimatedFraction() : animation.getAnimatedFraction();
        this.view.invalidate();
    }
}
