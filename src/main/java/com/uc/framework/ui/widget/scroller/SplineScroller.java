package com.uc.framework.ui.widget.scroller;

/** One axis of a fling: where it is now, as the scroller last computed. */
public class SplineScroller {
    float currentPosition;

    public static int getCurrentPosition(SplineScroller axis) {
        return ScrollUtils.toInt(axis.currentPosition);
    }
}
