/*
 * Feeds the 0-to-1 float from the third step of the clean animation into the circle view's
 * hourProgress. It invalidates only when the value differs from the last one written.
 */
package com.uc.infoflow.yunos.business.settings;

import android.animation.ValueAnimator;

final class CleanAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanCacheItem item;

    CleanAlphaListener(CleanCacheItem cleanCacheItem) {
        item = cleanCacheItem;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        CleanCacheView cleanCacheView = item.circleView;
        float floatValue = ((Float) animation.getAnimatedValue()).floatValue();
        if (cleanCacheView.hourProgress != floatValue) {
            cleanCacheView.hourProgress = floatValue;
            cleanCacheView.invalidate();
        }
    }
}
