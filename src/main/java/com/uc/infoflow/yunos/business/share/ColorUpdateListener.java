/*
 * Fades a container's background in step with an animator: each animated integer becomes the alpha
 * of a colour whose red, green and blue stay fixed at construction.
 */
package com.uc.infoflow.yunos.business.share;

import android.animation.ValueAnimator;
import android.graphics.Color;

final class ColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final int red;
    final int green;
    final FadeInRunnable owner;
    final int blue;

    ColorUpdateListener(FadeInRunnable fadeinrunnable, int i, int j, int k) {
        owner = fadeinrunnable;
        red = i;
        green = j;
        blue = k;
    }

    public final void onAnimationUpdate(ValueAnimator valueanimator) {
        int color = Color.argb(((Integer)valueanimator.getAnimatedValue()).intValue(), red, green, blue);
        // Skip updates once the window root is detached, for example when the window is dismissed
        // partway through the fade.
        if (owner.owner.container.getParent() != null) {
            owner.owner.container.setBackgroundColor(color);
        }
    }
}
