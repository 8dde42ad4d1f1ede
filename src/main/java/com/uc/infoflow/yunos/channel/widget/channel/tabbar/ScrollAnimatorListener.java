/*
 * Refreshes the tab bar's indicator bounds when the scroll animation ends, which Android also
 * reports when a running animation is cancelled.
 */
package com.uc.infoflow.yunos.channel.widget.channel.tabbar;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class ScrollAnimatorListener extends AnimatorListenerAdapter {
    final ChannelTabBar owner;
    final ScrollAnimator animator;

    ScrollAnimatorListener(ScrollAnimator sa, ChannelTabBar tabBar) {
        super();
        this.animator = sa;
        this.owner = tabBar;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.animator.owner.updateIndicatorBounds();
    }
}
