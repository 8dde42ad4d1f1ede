/*
 * Fades the guide overlay's mask by turning each animated value into the mask's alpha and
 * redrawing.
 */
package com.uc.infoflow.yunos.business.wemedia.widgets;

import android.animation.ValueAnimator;

public final class GuideAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final GuideOverlay owner;

    public GuideAnimatorListener(GuideOverlay guideOverlay) {
        owner = guideOverlay;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The value becomes the alpha byte over black: 128 gives 0x80000000, and bits above the
        // low eight are shifted out.
        owner.maskColor = (((Integer) animator.getAnimatedValue()).intValue() << 24) | 0;
        owner.invalidate();
    }
}
