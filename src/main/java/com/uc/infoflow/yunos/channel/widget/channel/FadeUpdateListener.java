/*
 * Applies each animated float from the fade animator as the alpha of PullWeatherView's hint view,
 * going from 1 to 0 as set up by FadeStartTask.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.animation.ValueAnimator;

/**
 * 渐隐过程更新监听器
 */
final class FadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final PullWeatherView owner;

    FadeUpdateListener(PullWeatherView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The cast needs float values, which setFloatValues in FadeStartTask supplies.
        float alpha = (Float) animation.getAnimatedValue();
        owner.hintView.setAlpha(alpha);
        owner.hintView.invalidate();
    }
}
