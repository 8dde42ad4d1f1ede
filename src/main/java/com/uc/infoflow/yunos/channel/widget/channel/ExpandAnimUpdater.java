/*
 * Applies the same per-frame formula as CollapseAnimUpdater: top margin -value and contentHolder
 * scrollY value - offset, so only the start and end values of the caller's animator set the
 * direction.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

final class ExpandAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    ExpandAnimUpdater(ChannelContainer channelContainer, int offset) {
        owner = channelContainer;
        this.offset = offset;
    }

    private final ChannelContainer owner;
    private final int offset;

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        int value = ((Integer)animator.getAnimatedValue()).intValue();
        FrameLayout.LayoutParams headerParams = (FrameLayout.LayoutParams)owner.pullHeader.getLayoutParams();
        headerParams.topMargin = (-value);
        owner.pullHeader.setLayoutParams(headerParams);
        owner.contentHolder.scrollTo(0, -offset + value);
    }
}
