package com.uc.infoflow.yunos.channel.widget.guide;

import android.animation.ValueAnimator;

/**
 * Moves the arrow from startOffset to its place while it grows from minLength to maxLength, as the
 * value runs from 0 to 1.
 */
public final class GuideArrowListener implements ValueAnimator.AnimatorUpdateListener {
    private final GuideArrowView arrowView;
    private final int startOffset;
    private final int minLength;
    private final int maxLength;

    public GuideArrowListener(GuideArrowView arrowView, int startOffset, int minLength, int maxLength) {
        this.arrowView = arrowView;
        this.startOffset = startOffset;
        this.minLength = minLength;
        this.maxLength = maxLength;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float fraction = ((Float) animator.getAnimatedValue()).floatValue();
        arrowView.offsetY = startOffset * (1.0f - fraction);
        arrowView.length = minLength + (maxLength - minLength) * fraction;
        arrowView.invalidate();
    }
}
