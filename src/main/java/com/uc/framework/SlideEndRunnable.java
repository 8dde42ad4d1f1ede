/*
 * Final step of a slide that settled to the closing position, posted by
 * SlideGestureController.finishSlide: asks the delegate to close the host window, records an
 * article-return stat for an InfoFlowWebWindow host, then returns the controller to its idle mode.
 */
package com.uc.framework;

import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.webcontent.webwindow.InfoFlowWebWindow;

final class SlideEndRunnable implements Runnable {
    final SlideGestureController owner;
    
    SlideEndRunnable(SlideGestureController controller)
    {
        this.owner = controller;
    }

    @Override
    public final void run()
    {
        owner.hostDelegate.closeWindowBySlide(false);
        if (owner.host instanceof InfoFlowWebWindow)
        {
            HomeStatReporter.getInstance();
            HomeStatReporter.reportArticleReturn(1);
        }
        owner.setState(SlideGestureController.STATE_NORMAL);
    }
}
