/*
 * Update listener that grows the progress rectangle from the left edge by the animated fraction,
 * as a strip 20dp tall at the bar's bottom, then redraws. For a bar 1000px wide, a value of 0.25
 * gives a right edge of 250. It uses the measured size, so it needs a bar that has been measured.
 */
package com.uc.infoflow.yunos.business.newuserguide;

import android.animation.ValueAnimator;

import com.uc.base.util.temp.ResourceUtil;

final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final VideoProgressBar owner;

    ProgressUpdateListener(VideoProgressBar videoProgressBar) {
        this.owner = videoProgressBar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int measuredHeight = owner.getMeasuredHeight();
        int measuredWidth = owner.getMeasuredWidth();
        owner.progressRect.set(0, measuredHeight - ResourceUtil.dpToPx(20.0f), (int) (((Float) valueAnimator.getAnimatedValue()).floatValue() * measuredWidth), measuredHeight);
        owner.invalidate();
    }
}
