/*
 * Runs the fade-out of the hint view on PullWeatherView. It builds the shared animator once,
 * wiring FadeUpdateListener for alpha and FadeEndListener for hiding, then restarts it from 1 to 0
 * over 400 ms.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * 渐隐启动任务
 */
final class FadeStartTask implements Runnable {
    final PullWeatherView owner;

    FadeStartTask(PullWeatherView owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Created on the first run and stored in the owner's field, so the listeners are attached
        // only once across repeated runs.
        if (owner.fadeAnimator == null) {
            // 懒加载
            owner.fadeAnimator = new ValueAnimator();
            owner.fadeAnimator.setInterpolator(new LinearInterpolator());
            owner.fadeAnimator.addUpdateListener(new FadeUpdateListener(owner));
            owner.fadeAnimator.addListener(new FadeEndListener(owner));
        }

        // let's do the animation now...
        owner.fadeAnimator.setFloatValues(1.0F, 0.0F);
        owner.fadeAnimator.setDuration(400l);
        owner.fadeAnimator.start();
    }
}
