/*
 * During the last clean step, this sets the label's pixel text size from the animated value and
 * its alpha from the interpolated fraction. As a result, the label overshoots its size and settles
 * while it fades in.
 */
package com.uc.infoflow.yunos.business.settings;

import android.animation.ValueAnimator;
import android.util.TypedValue;

final class CleanTextFadeListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanCacheItem item;

    CleanTextFadeListener(CleanCacheItem cleanCacheItem) {
        item = cleanCacheItem;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        item.valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ((Float) animation.getAnimatedValue()).floatValue());
        item.valueView.setAlpha(animation.getAnimatedFraction());
    }
}
