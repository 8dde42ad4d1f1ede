/*
 * A vertical linear layout that acts as a nested-scroll parent and collapses by scrolling its own
 * content, between offset 0 and maxScroll. During a drag, onNestedPreScroll takes as much of each
 * vertical delta as fits in that range. When the nested scroll stops, the layout animates to
 * whichever end is nearer. Every offset change, dragged or animated, passes through
 * scrollToOffset, which tells the ScrollCallback before moving.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.uc.framework.nestedscroll.NestedScrollHelper;
import com.uc.framework.nestedscroll.NestedScrollParent;
import com.uc.framework.ui.animation.interpolator.ShowInterpolator;

/**
 * 可允许内部NestedScroll行为的LinearLayout, 具有可伸缩的高度
 */
public final class CollapsibleLayout extends LinearLayout implements NestedScrollParent {

    private final NestedScrollHelper scrollingParentHelper;
    private int maxScroll = 0;

    /** The furthest scroll offset, the height the header collapses by. */
    public final int getMaxScroll() {
        return maxScroll;
    }

    /**
     * Optional; while null, offset changes happen without notification.
     */
    ScrollCallback scrollListener;


    public CollapsibleLayout(final Context context, final int maxScroll) {
        super(context);

        setOrientation(LinearLayout.VERTICAL);

        scrollingParentHelper = new NestedScrollHelper(this);
        this.maxScroll = maxScroll;
    }

    @Override
    public final boolean onStartNestedScroll(final int nestedScrollAxes) {
        boolean accepted = false;
        // Only vertical nested scrolls are accepted; horizontal ones are left to other parents.
        if ((nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0) {
            accepted = true;
        }
        return accepted;
    }

    @Override
    public final void onNestedScrollAccepted(final int axes) {
        scrollingParentHelper.nestedScrollAxes = axes;
    }

    @Override
    public final void onStopNestedScroll() {
        // Snaps to the nearer end: with maxScroll 100, a release at 51 collapses to 100 and a
        // release at 50 reopens to 0.
        if (getScrollY() > maxScroll / 2) {
            animateScrollTo(maxScroll);
        } else {
            animateScrollTo(0);
        }
    }

    @Override
    public final void onNestedPreScroll(final int dy, final int[] consumed) {
        final int scrollY = getScrollY();
        consumed[0] = 0; //Horizontal isn't supported for scroll.

        // If we're scrolling downwards and we can scroll down...
        if (scrollY < maxScroll && dy > 0) {
            // The whole delta is consumed while it fits, otherwise only the part up to maxScroll.
            // For example, at 90 of 100 a dy of 30 consumes 10 and stops at 100, leaving 20 for
            // the child.
            if (maxScroll - scrollY > dy){
                consumed[1] = dy;
                scrollToOffset(scrollY + dy);
            } else {
                consumed[1] = maxScroll - scrollY;
                scrollToOffset(maxScroll);
            }
        }

        // If we're scrolling upwards and we can scroll up..
        if (scrollY > 0 && dy < 0) {
            // Mirrors the downward case: at 10, a dy of -30 consumes -10 and stops at 0.
            if (scrollY > Math.abs(dy)){
                consumed[1] = dy;
                scrollToOffset(scrollY + dy);
            } else {
                consumed[1] = -scrollY;
                scrollToOffset(0);
            }
        }
    }

    /**
     * Skips both the callback and scrollTo when the offset is unchanged, so listeners hear only
     * real changes. The callback runs before scrollTo, so getScrollY still returns the old offset
     * inside it.
     */
    final void scrollToOffset(int offset){
        final int scrollY = getScrollY();
        if (scrollY != offset){
            if (scrollListener != null) {
                scrollListener.onScrollOffsetChanged(offset);
            }
            scrollTo(0, offset);
        }
    }

    private void animateScrollTo(final int offset) {
        final int scrollY = getScrollY();
        if (scrollY != offset) {
            // Runs a 200 ms animation whose frames and end both go through scrollToOffset, so
            // listeners follow it. Nothing starts when the layout is already at the target.
            final ValueAnimator valueAnimator = ValueAnimator.ofInt(scrollY, offset);
            valueAnimator.setDuration(200);
            valueAnimator.setInterpolator(new ShowInterpolator());
            valueAnimator.addUpdateListener(new ScrollUpdateListener(this));
            valueAnimator.addListener(new ScrollEndListener(this, offset));
            valueAnimator.start();
        }
    }
}
