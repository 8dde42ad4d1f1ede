/*
 * Measures the centring offset when it runs, not when posted, and restarts the shared scroll
 * animator from zero toward it; a zero offset leaves any running animation alone.
 */
package com.uc.infoflow.yunos.channel.widget.channel.tabbar;

final class AutoCenterRunnable implements Runnable {
    final ChannelTabBar owner;
    
    AutoCenterRunnable(ChannelTabBar tabBar) {
        this.owner = tabBar;
    }

    @Override
    public final void run() {
        int offset = this.owner.computeCenterOffset();
        
        if (offset != 0) {
            this.owner.scrollAnimator.cancel();
            this.owner.scrollAnimator.targetOffset = offset;
            this.owner.scrollAnimator.appliedOffset = 0;
            this.owner.scrollAnimator.start();
        }
    }
}
