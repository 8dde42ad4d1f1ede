/*
 * Wraps an OverScroller and copies its current position into public floats. computeScrollOffset
 * must be called each frame for those values to move.
 */
package com.uc.framework.ui.widget.scroller;

import android.content.Context;
import android.widget.OverScroller;

/** A fling that decelerates smoothly; its position is in currentX and currentY. */
public class SmoothScroller {
    private final OverScroller scroller;
    public float currentX;
    public float currentY;

    public SmoothScroller(Context context) {
        scroller = new OverScroller(context);
    }

    public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
                      int minY, int maxY, int overX, int overY) {
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, overX, overY);
        // Set at once so the position reads as the start before the first computeScrollOffset.
        currentX = startX;
        currentY = startY;
    }

    /** Moves the position on; false once the fling is over. */
    public boolean computeScrollOffset() {
        boolean running = scroller.computeScrollOffset();
        // OverScroller positions are whole pixels, so after this step these floats hold integer
        // values.
        currentX = scroller.getCurrX();
        currentY = scroller.getCurrY();
        return running;
    }

    public void forceFinished(boolean finished) {
        scroller.forceFinished(finished);
    }

    public boolean isFinished() {
        return scroller.isFinished();
    }

    public void setFriction(float friction) {
        scroller.setFriction(friction);
    }
}
