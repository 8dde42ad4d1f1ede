/*
 * When run, it animates the window background from fully transparent up to the theme colour's own
 * alpha over 200 ms. ColorUpdateListener paints each step, and FadeAnimatorListener sets the exact
 * final colour.
 */
package com.uc.infoflow.yunos.business.share;

import android.animation.ValueAnimator;
import android.graphics.Color;

import com.uc.framework.resources.ThemeManager;

final class FadeInRunnable implements Runnable {
    final SharePlatformWindow owner;

    FadeInRunnable(SharePlatformWindow sharePlatformWindow) {
        owner = sharePlatformWindow;
    }

    public final void run() {
        int color = ThemeManager.getInstance().theme.getColor("default_50_black");
        int alpha = Color.alpha(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        // The animator counts alpha only. For example, a colour alpha of 128 makes the animator
        // run integers 0 to 128 while the RGB values stay fixed.
        ValueAnimator animator = ValueAnimator.ofInt(0, alpha);
        animator.setDuration(200L);
        animator.addUpdateListener(new ColorUpdateListener(this, red, green, blue));
        animator.addListener(new FadeAnimatorListener(this, color));
        animator.start();
    }
}
