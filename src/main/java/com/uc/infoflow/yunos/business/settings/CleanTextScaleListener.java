/*
 * During the first clean step, this sets the circle radius from the animated integer and shrinks
 * and fades the label by the same fraction. For example, at fraction 0.25 a 40px label becomes
 * 30px at alpha 0.75.
 */
package com.uc.infoflow.yunos.business.settings;

import android.animation.ValueAnimator;
import android.util.TypedValue;

final class CleanTextScaleListener implements ValueAnimator.AnimatorUpdateListener {
    final float textSize;
    final CleanCacheItem item;

    CleanTextScaleListener(CleanCacheItem cleanCacheItem, float f) {
        item = cleanCacheItem;
        textSize = f;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        item.circleView.setRadius(((Integer) animation.getAnimatedValue()).intValue());
        item.valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize * (1.0f - animation.getAnimatedFraction()));
        item.valueView.setAlpha(1.0f - animation.getAnimatedFraction());
    }
}
