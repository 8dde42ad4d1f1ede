/*
 * Drives an animated scroll of ChannelPanel. Each frame scales targetOffset by the animated
 * fraction, scrolls the content and the egg view to that offset, and sets the weather alpha to the
 * fraction.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.animation.ValueAnimator;

/**
 * 滚动动画更新监听器
 */
final class ScrollAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ChannelPanel owner;
    final int targetOffset;

    ScrollAnimatorUpdateListener(ChannelPanel owner, int offset) {
        this.owner = owner;
        this.targetOffset = offset;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float alpha = (Float) animation.getAnimatedValue();
        // Example: a target of 300 at fraction 0.5 scrolls to 150; the int cast truncates.
        owner.contentLayout.scrollTo(0, (int) (targetOffset * alpha));
        owner.dayNightEggView.updatePosition((int) (targetOffset * alpha));
        owner.setWeatherAlpha(alpha);
    }
}
