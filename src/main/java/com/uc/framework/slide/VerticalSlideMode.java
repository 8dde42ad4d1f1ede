/*
 * Slides a window downwards under the finger and, on release, settles it back open or fully off
 * the bottom. The drag, velocity and settle steps read the down point, velocity tracker and
 * duration from the shared controller, and onScrollChanged writes the controller's slideOffset
 * from the window's scroll. A negative scroll y moves the content down, and draw fills the
 * uncovered area with the view below.
 */
package com.uc.framework.slide;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Scroller;

import com.uc.framework.SlideGestureController;

/**
 * The window follows the finger downwards, off the bottom.
 */
public final class VerticalSlideMode extends SlideMode {
    @Override
    public boolean shouldIntercept(SlideGestureController c, float x, float y) {
        return shouldStartDrag(x, y);
    }

    /** Only a move towards closing starts a slide. */
    @Override
    public boolean shouldStartDrag(float x, float y) {
        // Strictly greater, so a move back to or above the down point does not start a slide.
        return y - controller.downY > 0;
    }

    @Override
    public void onDrag(float x, float y) {
        // Clamped at 0, so dragging above the down point leaves the window at rest; e.g. down 300,
        // finger 250 gives 0.
        int distance = (int) Math.max(0.0f, y - controller.downY);
        controller.lastY = y;
        window.scrollTo(0, -distance);
    }

    @Override
    public int getVelocity() {
        if (controller.velocityTracker == null) {
            return 0;
        }
        controller.velocityTracker.computeCurrentVelocity(1000);
        return (int) controller.velocityTracker.getYVelocity();
    }

    @Override
    public void settle(boolean toOpen, Scroller scroller) {
        int startY = window.getScrollY();
        // A target of minus the height puts the content fully below the bottom edge.
        int target = toOpen ? 0 : -window.getHeight();
        scroller.startScroll(0, startY, 0, target - startY, controller.duration);
        window.invalidate();
    }

    @Override
    public void onScrollChanged(int left, int top) {
        int size = window.getHeight();
        // E.g. top -480 on a 1920-tall window gives 0.25; a zero height gives 0 rather than
        // dividing by zero.
        controller.slideOffset = size > 0 ? Math.min(1.0f, Math.abs((float) top) / size) : 0.0f;
    }

    @Override
    public void draw(Canvas canvas, View below, Drawable mask, float offset) {
        drawBelow(canvas, below, mask, offset);
    }
}
