/*
 * Hides PullWeatherView's hint view when the fade started by FadeStartTask ends. Once it is GONE,
 * onMeasure and onLayout skip the hint.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.animation.Animator;
import android.view.View;

/**
 * 渐隐结束监听器
 */
final class FadeEndListener implements Animator.AnimatorListener {
    final PullWeatherView owner;

    FadeEndListener(PullWeatherView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationStart(Animator animation) {

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        owner.hintView.setVisibility(View.GONE);
    }

    /**
     * Cancel does nothing here; the animator still calls onAnimationEnd after a cancel, so the
     * hint is hidden then too.
     */
    @Override
    public final void onAnimationCancel(Animator animation) {

    }
}
