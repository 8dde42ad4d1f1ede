/*
 * A one-shot dimming fade for a SlideBottomWindow. An animator counts an alpha from 0 up to the
 * theme colour's own alpha, with one listener given the colour's fixed red, green and blue and
 * another given the full colour.
 */
package com.uc.infoflow.yunos.business.login;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.uc.framework.resources.ThemeManager;

/**
 * Dims the screen behind a slide-up window: the alpha of default_50_black fades in over 200 ms.
 */
final class BackgroundFader implements Runnable {
    final SlideBottomWindow window;

    BackgroundFader(SlideBottomWindow window) {
        this.window = window;
    }

    @Override
    public final void run() {
        int color = ThemeManager.getInstance().theme.getColor("default_50_black");
        // The end value is the colour's own alpha, not full opacity.
        ValueAnimator animator = ValueAnimator.ofInt(0, Color.alpha(color));
        animator.setDuration(200L);
        animator.addUpdateListener(new AnimatedColorListener(this, Color.red(color), Color.green(color), Color.blue(color)));
        animator.addListener(new BackgroundResetListener(this, color));
        animator.start();
    }
}
