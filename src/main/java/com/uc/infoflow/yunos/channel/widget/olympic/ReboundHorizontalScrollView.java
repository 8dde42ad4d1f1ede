/*
 * A horizontal scroll view that lets its single child be pulled past either end and springs it
 * back when the finger lifts. The child is captured when the view is attached, and its resting
 * bounds are recorded after every layout. dispatchTouchEvent shifts the child with child.layout
 * during the drag and animates it back on up or cancel. It always passes the event on to the
 * normal scroll handling.
 */
package com.uc.infoflow.yunos.channel.widget.olympic;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;

import com.uc.framework.ui.widget.HorizontalScrollViewEx;

/**
 * 自带回弹效果的HorizontalScrollView
 */
public class ReboundHorizontalScrollView extends HorizontalScrollViewEx {

    private static final String TAG = ReboundHorizontalScrollView.class.getSimpleName();
    /**
     * Horizontal shift of the child during a pull, in pixels; half of the finger's travel.
     */
    private int offset = 0;
    private View child;
    /**
     * Resting position of the child; the pull offsets from it and the rebound returns to it.
     */
    private Rect originalBounds = new Rect();
    private boolean leftEdgeReached = false;
    private boolean rightEdgeReached = false;
    private float downX;
    private boolean reboundPending = false;
    private boolean leftPulled = false;
    private boolean rightPulled = false;
    /**
     * While this is set, touches skip the rebound logic completely; ListCard also refuses to
     * intercept touches then.
     */
    boolean touchLocked = false;

    public ReboundHorizontalScrollView(Context context) {
        super(context);
    }

    public ReboundHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only the first child is tracked, and only if it was added before the view was attached.
     */
    protected void onAttachedToWindow() {
        if (getChildCount() > 0) {
            child = getChildAt(0);
        }

        super.onAttachedToWindow();
    }

    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The child's bounds are recorded again after each layout, so the rebound target follows
        // size changes.
        super.onLayout(changed, l, t, r, b);
        if (child != null){
            originalBounds.set(child.getLeft(), child.getTop(), child.getRight(), child
                .getBottom());
        }
    }

    public boolean dispatchTouchEvent(MotionEvent event) {
        if (child == null || touchLocked) {
            return super.dispatchTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:{
                leftEdgeReached = isAtLeftEdge();
                rightEdgeReached = isAtRightEdge();
                downX = event.getX();
                break;
            }
            case MotionEvent.ACTION_MOVE:
                // Edges are checked once on down, and again on each move while neither edge is
                // reached. So the pull is measured from the point where the edge was reached, not
                // from the original down point.
                if (rightEdgeReached || leftEdgeReached) {
                    int deltaX = (int) (event.getX() - downX);
                    boolean change = (rightEdgeReached && deltaX < 0) ||
                        (leftEdgeReached && deltaX > 0) || (rightEdgeReached && leftEdgeReached);
                    if (change) {
                        // Dragging 80px right at the left edge gives an offset of 40, and the
                        // child is laid out 40px right of its resting place.
                        offset = (int) (0.5f * deltaX);
                        child.layout(originalBounds.left + offset,
                                     originalBounds.top,
                                     originalBounds.right + offset,
                                     originalBounds.bottom);
                        reboundPending = true;
                        if (rightEdgeReached && !leftEdgeReached) {
                            rightPulled = true;
                        }
                        if (leftEdgeReached && !rightEdgeReached) {
                            leftPulled = true;
                        }
                        if (leftEdgeReached && leftEdgeReached) {
                            if (offset > 0) {
                                leftPulled = true;
                            } else {
                                rightPulled = true;
                            }
                        }
                    }
                } else {
                    downX = event.getX();
                    leftEdgeReached = isAtLeftEdge();
                    rightEdgeReached = isAtRightEdge();
                    leftPulled = false;
                    rightPulled = false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (reboundPending) {
                    // With the resting left at 0, the start delta equals the pulled offset, so
                    // over 300 ms the child slides back from where it was released; its layout is
                    // reset at once.
                    TranslateAnimation anim = new TranslateAnimation(child.getLeft(), originalBounds.left,  0f, 0f);
                    anim.setDuration(300);
                    child.startAnimation(anim);
                    child.layout(originalBounds.left, originalBounds.top, originalBounds.right, originalBounds.bottom);

                    if (leftPulled) {
                        getWidth();
                    }
                    if (rightPulled && offset < 0) {
                        Math.abs((float)offset / getWidth());
                    }

                    leftEdgeReached = false;
                    rightEdgeReached = false;
                    reboundPending = false;
                    leftPulled = false;
                    rightPulled = false;
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(event);
    }

    private boolean isAtLeftEdge() {
        // At the left edge when scrolled to 0, or when the child's width is less than the view
        // width plus the scroll.
        return getScrollX() == 0 ||
                child.getWidth() < getWidth() + getScrollX();
    }

    private boolean isAtRightEdge() {
        // Child 1000px, view 400px, scroll 600 gives 1000 ≤ 1000, so the right edge is reached. A
        // child narrower than the view is at both edges and can be pulled either way.
        return child.getWidth() <= getWidth() + getScrollX();
    }
}
