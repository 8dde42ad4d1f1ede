/*
 * Passes each integer radius from the collapsing step of the clean animation to the circle view's
 * setRadius.
 */
package com.uc.infoflow.yunos.business.settings;

import android.animation.ValueAnimator;

final class CleanProgressListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanCacheItem item;

    CleanProgressListener(CleanCacheItem cleanCacheItem) {
        item = cleanCacheItem;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        item.circleView.setRadius(((Integer) animation.getAnimatedValue()).intValue());
    }
}
