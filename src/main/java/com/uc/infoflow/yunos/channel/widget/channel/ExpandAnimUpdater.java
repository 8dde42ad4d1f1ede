package com.uc.infoflow.yunos.channel.widget.channel;

import android.animation.ValueAnimator;
import android.widget.FrameLayout;

final class ExpandAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    ExpandAnimUpdater(ChannelContainer channelContainer, int paramInt) {
        owner = channelContainer;
        offset = paramInt;
    }

    private final ChannelContainer owner;
    private final int offset;

    @Override
    public void onAnimationUpdate(ValueAnimator paramValueAnimator) {
        int i = ((Integer)paramValueAnimator.getAnimatedValue()).intValue();
        FrameLayout.LayoutParams localLayoutParams = (FrameLayout.LayoutParams)owner.pullHeader.getLayoutParams();
        localLayoutParams.topMargin = (-i);
        owner.pullHeader.setLayoutParams(localLayoutParams);
        owner.contentHolder.scrollTo(0, -offset + i);
    }
}
