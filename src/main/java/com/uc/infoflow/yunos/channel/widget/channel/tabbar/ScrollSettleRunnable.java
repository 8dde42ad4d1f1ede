/*
 * Posted by computeCenterOffset when no scroll is needed, so the indicator bounds refresh 100 ms
 * later without an animation.
 */
package com.uc.infoflow.yunos.channel.widget.channel.tabbar;

final class ScrollSettleRunnable implements Runnable {
    final ChannelTabBar owner;
    
    ScrollSettleRunnable(ChannelTabBar tabBar) {
        this.owner = tabBar;
    }
    
    @Override
    public final void run() {
         this.owner.updateIndicatorBounds();
    }
}
