/*
 * Writes the second step's 0-to-360 integer into the circle view's sweepAngle. It invalidates only
 * when the value differs from the one already stored.
 */
package com.uc.infoflow.yunos.business.settings;

import android.animation.ValueAnimator;

final class CleanSweepListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanCacheItem item;

    CleanSweepListener(CleanCacheItem cleanCacheItem) {
        item = cleanCacheItem;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        CleanCacheView cleanCacheView = item.circleView;
        int intValue = ((Integer) animation.getAnimatedValue()).intValue();
        if (cleanCacheView.sweepAngle != intValue) {
            cleanCacheView.sweepAngle = intValue;
            cleanCacheView.invalidate();
        }
    }
}
