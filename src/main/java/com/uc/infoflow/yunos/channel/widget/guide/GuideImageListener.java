/*
 * Update listener that shifts the icon sideways by the integer animated value in pixels, then asks
 * the guide view to redraw.
 */
package com.uc.infoflow.yunos.channel.widget.guide;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/** Slides the guide's icon sideways by the animated value. */
public final class GuideImageListener implements ValueAnimator.AnimatorUpdateListener {
    private final GuideView guideView;
    private final ImageView iconView;

    public GuideImageListener(GuideView guideView, ImageView iconView) {
        this.guideView = guideView;
        this.iconView = iconView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // setTranslationX leaves layout untouched; a value of 0 puts the icon back where it was
        // laid out.
        iconView.setTranslationX(((Integer) animator.getAnimatedValue()).intValue());
        guideView.invalidate();
    }
}
