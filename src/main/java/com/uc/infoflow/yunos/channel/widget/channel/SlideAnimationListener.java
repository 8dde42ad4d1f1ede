/*
 * Turns each frame's animated fraction into signed overlay progress for the pager: direction 1
 * runs from 0 to 1, and direction -1 from 0 to -1.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.animation.ValueAnimator;

final class SlideAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final ChannelPager owner;
    final int direction;

    SlideAnimationListener(ChannelPager pager, int i) {
        owner = pager;
        direction = i;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float progress = animation.getAnimatedFraction();
        owner.updateOverlay(direction * progress);
    }
}
