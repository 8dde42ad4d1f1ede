/*
 * Fades the channel view's sticky container by applying each animated float value from a
 * ValueAnimator as its alpha.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.animation.ValueAnimator;

final class AlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final ChannelContainer tabView;

    AlphaUpdateListener(ChannelContainer tabView) {
        this.tabView = tabView;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        this.tabView.stickyContainer.setAlpha(((Float) animation.getAnimatedValue()).floatValue());
    }
}
