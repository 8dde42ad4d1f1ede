/*
 * Runs a one-axis fling on a SmoothScroller and mirrors its x position into scrollerX after each
 * step, so callers read the position through SplineScroller.
 */
package com.uc.framework.ui.widget.scroller;

import android.content.Context;

/** A horizontal fling; scrollerX is its axis. */
public class FlingScroller {
    private final SmoothScroller scroller;
    public final SplineScroller scrollerX = new SplineScroller();

    public FlingScroller(Context context) {
        scroller = new SmoothScroller(context);
    }

    public void fling(int startX, int velocityX) {
        // There are no x limits and no y motion, so the fling stops only when friction ends it or
        // it is forced to finish.
        scroller.fling(startX, 0, velocityX, 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0, 0, 0);
        scrollerX.currentPosition = startX;
    }

    public boolean computeScrollOffset() {
        boolean running = scroller.computeScrollOffset();
        scrollerX.currentPosition = scroller.currentX;
        return running;
    }

    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    public void setFriction(float friction) {
        scroller.setFriction(friction);
    }
}
