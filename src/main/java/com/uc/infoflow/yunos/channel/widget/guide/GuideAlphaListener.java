/*
 * Animator update listener that turns an integer animated value into a see-through black
 * background on the guide view.
 */
package com.uc.infoflow.yunos.channel.widget.guide;

import android.animation.ValueAnimator;
import android.graphics.Color;

/** Dims the guide's background as the value runs from 0 to 255 (to 70% black). */
public final class GuideAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    private final GuideView guideView;

    public GuideAlphaListener(GuideView guideView) {
        this.guideView = guideView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int alpha = ((Integer) animator.getAnimatedValue()).intValue();
        // Integer maths scales the alpha, so 255 gives 1785 / 10 = 178 and 100 gives 70.
        guideView.setBackgroundColor(Color.argb(alpha * 7 / 10, 0, 0, 0));
    }
}
