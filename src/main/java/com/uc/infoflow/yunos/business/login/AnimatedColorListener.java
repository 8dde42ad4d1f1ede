/*
 * Animator update listener that paints the owner's container with a fixed RGB color whose alpha is
 * the animator's current integer value, so BackgroundFader can fade that container.
 */
package com.uc.infoflow.yunos.business.login;

import android.animation.ValueAnimator;
import android.graphics.Color;

final class AnimatedColorListener implements ValueAnimator.AnimatorUpdateListener {
    final int red;
    final int green;
    final int blue;
    final BackgroundFader owner;

    AnimatedColorListener(BackgroundFader owner, int red, int green, int blue) {
        this.owner = owner;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int colorValue = Color.argb(((Integer) valueAnimator.getAnimatedValue()).intValue(), red, green, blue);
        // Updates that arrive after the container has been detached are ignored.
        if (owner.window.container.getParent() != null) {
            owner.window.container.setBackgroundColor(colorValue);
        }
    }
}
