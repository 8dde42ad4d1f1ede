/*
 * Slides a window rightwards under the finger and, on release, settles it back open or fully off
 * the right edge. The drag, velocity and settle steps read the down point, velocity tracker and
 * duration from the shared controller, and onScrollChanged writes the controller's slideOffset
 * from the window's scroll. A negative scroll x moves the content right, and draw fills the
 * uncovered area with the view below.
 */
package com.uc.framework.slide;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Scroller;

import com.uc.framework.SlideGestureController;

/**
 * The window follows the finger to the right, back to the window below.
 */
public final class HorizontalSlideMode extends SlideMode {
    @Override
    public boolean shouldIntercept(SlideGestureController c, float x, float y) {
        return shouldStartDrag(x, y);
    }

    /** Only a move towards closing starts a slide. */
    @Override
    public boolean shouldStartDrag(float x, float y) {
        // Strictly greater, so a move back to or left of the down point does not start a slide.
        return x - controller.downX > 0;
    }

    @Override
    public void onDrag(float x, float y) {
        // Clamped at 0, so dragging left of the down point leaves the window at rest; e.g. down
        // 100, finger 60 gives 0.
        int distance = (int) Math.max(0.0f, x - controller.downX);
        controller.lastX = x;
        window.scrollTo(-distance, 0);
    }

    @Override
    public int getVelocity() {
        if (controller.velocityTracker == null) {
            return 0;
        }
        controller.velocityTracker.computeCurrentVelocity(1000);
        return (int) controller.velocityTracker.getXVelocity();
    }

    @Override
    public void settle(boolean toOpen, Scroller scroller) {
        int startX = window.getScrollX();
        // A target of minus the width puts the content fully past the right edge.
        int target = toOpen ? 0 : -window.getWidth();
        scroller.startScroll(startX, 0, target - startX, 0, controller.duration);
        window.invalidate();
    }

    @Override
    public void onScrollChanged(int left, int top) {
        int size = window.getWidth();
        // E.g. left -270 on a 1080-wide window gives 0.25; a zero width gives 0 rather than
        // dividing by zero.
        controller.slideOffset = size > 0 ? Math.min(1.0f, Math.abs((float) left) / size) : 0.0f;
    }

    @Override
    public void draw(Canvas canvas, View below, Drawable mask, float offset) {
        drawBelow(canvas, below, mask, offset);
    }
}
