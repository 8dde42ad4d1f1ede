/*
 * Finishes a ChannelPager tab switch when its animation ends. It selects the stored target tab
 * with the saved flags and extra, passing false as the last argument, runs the pager's switch-end
 * hook, and then clears the scrolling flag.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * 切换标签动画执行完成的监听器
 */
final class TabAnimationEndListener extends AnimatorListenerAdapter {
    final ChannelPager host;
    final int targetIndex;
    final boolean flag1;
    final boolean flag2;
    final int extra;

    TabAnimationEndListener(ChannelPager host, int targetIndex, boolean flag1, boolean flag2, int extra) {
        this.host = host;
        this.targetIndex = targetIndex;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.extra = extra;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        host.selectTab(targetIndex, flag1, flag2, extra, false);
        ChannelPager.onTabSwitchEnd(host);
        // Cleared last, so scrolling stays true while selectTab and the end hook run.
        host.scrolling = false;
    }
}
