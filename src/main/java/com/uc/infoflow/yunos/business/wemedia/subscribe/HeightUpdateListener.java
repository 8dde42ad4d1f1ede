/*
 * Drives the tips view's height while it grows and shrinks: each animation frame scales the 0-to-1
 * value by the view's expanded height.
 */
package com.uc.infoflow.yunos.business.wemedia.subscribe;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

final class HeightUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final UpdateTipsView tipsView;

    HeightUpdateListener(UpdateTipsView updateTipsView) {
        this.tipsView = updateTipsView;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // For example, a value of 0.5 with an expanded height of 120 px gives a height of 60. The
        // int cast drops any fraction.
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue() * this.tipsView.expandedHeight;
        ViewGroup.LayoutParams layoutParams = this.tipsView.getLayoutParams();
        // With no layout params yet, the frame is skipped.
        if (layoutParams != null) {
            layoutParams.height = (int) floatValue;
            this.tipsView.setLayoutParams(layoutParams);
        }
    }
}
