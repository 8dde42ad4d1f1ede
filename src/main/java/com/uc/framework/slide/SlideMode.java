package com.uc.framework.slide;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Scroller;

import com.uc.framework.BaseWindow;
import com.uc.framework.SlideGestureController;

/**
 * How a window slides away: which moves start a slide, how a drag scrolls the window, where a
 * release settles and what is drawn in the space the window leaves. The normal mode does none of
 * these.
 */
public abstract class SlideMode {
    public SlideGestureController controller;
    public BaseWindow window;

    /** Whether a move to (x, y) may start a slide while the children could still take it. */
    public boolean shouldIntercept(SlideGestureController c, float x, float y) {
        return false;
    }

    public boolean shouldStartDrag(float x, float y) {
        return false;
    }

    public void onDrag(float x, float y) {
    }

    /** Velocity along the slide, positive towards closing. */
    public int getVelocity() {
        return 0;
    }

    public void settle(boolean toOpen, Scroller scroller) {
    }

    /** Keeps the controller's slide offset, 0 open to 1 fully slid away. */
    public void onScrollChanged(int left, int top) {
    }

    public void draw(Canvas canvas, View below, Drawable mask, float offset) {
    }

    /** Draws the view below at the place the window left, dimmed the less the further it slid. */
    protected final void drawBelow(Canvas canvas, View below, Drawable mask, float offset) {
        canvas.save();
        canvas.translate(window.getScrollX(), window.getScrollY());
        if (below != null) {
            below.draw(canvas);
        }
        if (mask != null) {
            mask.setBounds(0, 0, window.getWidth(), window.getHeight());
            mask.setAlpha((int) ((1.0f - offset) * 255));
            mask.draw(canvas);
        }
        canvas.restore();
    }
}
