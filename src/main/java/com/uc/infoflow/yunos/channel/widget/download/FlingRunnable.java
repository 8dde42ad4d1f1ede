/*
 * Runs a fling of the strip frame by frame by posting itself on the view. Each run asks a
 * FlingScroller for the next position and moves the children by the difference through
 * scrollChildrenBy. BaseSlideView.onTouchEvent sets lastX, starts the scroller and posts the first
 * run, and the fling continues only while the view's touch mode is 4. Past an edge each step is
 * damped. The fling ends and the strip slides back through animateToEdge when a step is damped to
 * nothing, the scroller finishes or scrollChildrenBy refuses to move.
 */
package com.uc.infoflow.yunos.channel.widget.download;

import android.view.View;
import android.view.ViewConfiguration;

import com.uc.framework.ui.widget.scroller.FlingScroller;
import com.uc.framework.ui.widget.scroller.SplineScroller;

public final class FlingRunnable implements Runnable {
    FlingScroller scroller;
    final BaseSlideView slideView;
    int lastX;
    boolean isFlinging;
    private float velocityFactor;
    private float boostFactor;
    private int boostThreshold;

    public FlingRunnable(BaseSlideView view) {
        slideView = view;
        velocityFactor = 0.6f;
        boostFactor = 1.6f;
        boostThreshold = 500;
        scroller = new FlingScroller(view.getContext());
        float f = view.friction;
        scroller.setFriction(f * ViewConfiguration.getScrollFriction());
    }

    /**
     * Returns a velocity. It takes |v| × 0.6, boosts it ×1.6 below 500 without passing 500, then
     * clamps it into the view's fling range with v's sign. For example, 400 → 240 → 384, 1000 →
     * 600, and -700 → 420 → 500 → -500. A velocity of 0 yields -minFlingVelocity.
     */
    final int computeFlingDistance(int velocity) {
        int abs = (int) (((float) Math.abs(velocity)) * velocityFactor);
        if (abs < boostThreshold) {
            abs = (int) (((float) abs) * boostFactor);
            if (abs > boostThreshold) {
                abs = boostThreshold;
            }
        }
        if (slideView.minFlingVelocity > 0 && abs < slideView.minFlingVelocity) {
            abs = velocity > 0 ? slideView.minFlingVelocity : -slideView.minFlingVelocity;
        } else if (slideView.maxFlingVelocity <= 0 || abs <= slideView.maxFlingVelocity) {
            abs = velocity > 0 ? abs : -abs;
        } else {
            abs = velocity > 0 ? slideView.maxFlingVelocity : -slideView.maxFlingVelocity;
        }
        return abs;
    }

    /**
     * A run already posted still arrives but exits, because the touch mode is no longer 4.
     */
    public final void endFling() {
        this.isFlinging = false;
        this.slideView.setTouchMode(-1);
        this.scroller.forceFinished(true);
        this.slideView.reportScrollStateChange(0);
    }

    @Override
    public final void run() {
        // A touch during a fling changes the mode, and the fling stops here without touching the
        // scroller or the scroll state.
        if (this.slideView.mTouchMode != 4) {
            this.isFlinging = false;
        } else if (this.slideView.getChildCount() == 0) {
            endFling();
        } else {
            FlingScroller scroller = this.scroller;
            boolean computeScrollOffset = scroller.computeScrollOffset();
            int currentX = SplineScroller.getCurrentPosition(scroller.scrollerX);
            int delta = this.lastX - currentX;
            BaseSlideView baseSlideView = this.slideView;
            int round;
            if (baseSlideView.canScroll() && baseSlideView.getChildCount() > 0) {
                float overScrollRatio;
                // Moving right, the ratio is how far the first tab sits past paddingLeft; moving
                // left, it is how far the last tab falls short of the right bound. Both are
                // divided by overScrollDistance.
                if (delta > 0) {
                    View firstChild = baseSlideView.getChildAt(0);
                    int leftBound = baseSlideView.paddingLeft;
                    if (firstChild != null && firstChild.getLeft() > leftBound) {
                        overScrollRatio = (float) (firstChild.getLeft() - leftBound) / baseSlideView.overScrollDistance;
                    } else {
                        overScrollRatio = 0.0f;
                    }
                } else {
                    View lastChild = baseSlideView.getChildAt(baseSlideView.getChildCount() - 1);
                    int rightBound = baseSlideView.getWidth() - baseSlideView.paddingRight;
                    if (lastChild != null && lastChild.getRight() < rightBound) {
                        overScrollRatio = (float) (rightBound - lastChild.getRight()) / baseSlideView.overScrollDistance;
                    } else {
                        overScrollRatio = 0.0f;
                    }
                }
                if (overScrollRatio != 0.0f) {
                    // slow the fling down while it is past an edge
                    float damping = (1.0f - overScrollRatio) * (1.0f - overScrollRatio);
                    round = Math.round(delta * damping);
                    // Damping below 0.4 (a ratio above about 0.37), or a step that rounds to ±1,
                    // becomes 0, which ends the fling. For example, ratio 0.5 gives 0.25 and
                    // stops, while ratio 0.2 gives 0.64 and turns a 10 px step into 6.
                    if (damping < 0.4f || Math.abs(round) == 1) {
                        round = 0;
                    }
                } else {
                    round = delta;
                }
            } else {
                round = delta;
            }
            // The fling keeps going only while the scroller runs and no nonzero move was damped to
            // 0.
            boolean keepFlinging = delta != 0 && round == 0 ? false : computeScrollOffset;
            // The step is held below the visible width, the same cap scrollChildrenBy applies.
            int step = round > 0 ?
                    Math.min((this.slideView.getWidth() - this.slideView.paddingLeft) - this.slideView.paddingRight - 1, round) :
                    Math.max(-((this.slideView.getWidth() - this.slideView.paddingLeft) - this.slideView.paddingRight - 1), round);
            // lastX moves to currentX even after a damped step, so the distance lost to damping is
            // not made up later.
            if (this.slideView.scrollChildrenBy(currentX, step, true) != Integer.MIN_VALUE && keepFlinging) {
                this.slideView.invalidate();
                this.lastX = currentX;
                this.slideView.post(this);
                return;
            }
            endFling();
            this.slideView.animateToEdge();
        }
    }
}
