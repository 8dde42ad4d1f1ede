/*
 * Adapts a SmoothScroller to the Scroller interface: fling, offset computation and finish checks
 * are passed straight through, and abortScroll force-finishes it. Current positions are read from
 * its currentX/currentY fields and converted with ScrollUtils.toInt.
 */
package com.uc.infoflow.yunos.business.picview.scroll;

import android.content.Context;

import com.uc.framework.ui.widget.scroller.ScrollUtils;
import com.uc.framework.ui.widget.scroller.SmoothScroller;

public final class FlingScroller extends Scroller {

    private SmoothScroller scroller;

    public FlingScroller(Context context) {
        scroller = new SmoothScroller(context);
    }
    
    @Override
    public final boolean computeScrollOffset() {
        return scroller.computeScrollOffset();
    }

    @Override
    public final void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX, int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
    }

    @Override
    public final void abortScroll() {
        // Force-finishing stops the fling where it is, so isFinished reports true afterwards.
        scroller.forceFinished(true);
    }

    @Override
    public final boolean isFinished() {
        return scroller.isFinished();
    }

    @Override
    public final int getCurrX() {
        return ScrollUtils.toInt(scroller.currentX);
    }

    @Override
    public final int getCurrY() {
        return ScrollUtils.toInt(scroller.currentY);
    }

}
