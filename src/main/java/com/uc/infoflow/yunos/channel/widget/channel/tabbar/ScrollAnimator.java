/*
 * Animates a tab-strip scroll over 200 ms by shifting the owner a little on each frame until
 * targetOffset is reached. appliedOffset holds the distance moved so far and must be 0 at start,
 * as AutoCenterRunnable sets it.
 */
package com.uc.infoflow.yunos.channel.widget.channel.tabbar;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

public final class ScrollAnimator extends ValueAnimator implements ValueAnimator.AnimatorUpdateListener {
    final ChannelTabBar owner;
    int targetOffset;
    int appliedOffset;

    public ScrollAnimator(ChannelTabBar tabBar) {
        super();
        this.owner = tabBar;

        this.setInterpolator(new LinearInterpolator());
        this.setDuration(200);
        this.setFloatValues(new float[] {0.0F, 1.0F});
        this.addUpdateListener(this);
        this.addListener(new ScrollAnimatorListener(this, tabBar));
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = (float)((Float) animation.getAnimatedValue()).floatValue();
        TimeInterpolator interpolator = animation.getInterpolator();
        // Each step is the gap to the running total, so cast truncation never piles up. For
        // example, a target of -150 at fraction 0.4 wants -60; with -45 already applied, the frame
        // shifts -15.
        int distance = (int)((float)targetOffset * interpolator.getInterpolation(progress) - (float) appliedOffset);
        this.appliedOffset += distance;
        this.owner.shiftBy(distance);
        int newOffset = distance + this.owner.getContentOffset();
        this.owner.onScrollChanged(newOffset);
        this.owner.invalidate();
    }
}
