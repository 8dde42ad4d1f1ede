/*
 * Static nested-scroll callbacks that forward to a shared NestedScrollDelegate, supporting only
 * the vertical axis and pre-scroll. The fling callbacks always report not consumed, and
 * onNestedScroll does nothing.
 */
package com.uc.framework.nestedscroll;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

public final class NestedScrollCompat {
    final static NestedScrollDelegate delegate = new NestedScrollDelegateImpl();

    public static boolean onStartNestedScroll(ViewParent parent, View target,
     View child, int axes) {
        // The axes argument is ignored; the parent is asked about vertical scrolling only.
        return delegate.startNestedScroll(parent, ViewGroup.SCROLL_AXIS_VERTICAL);
    }

    public static void onNestedScrollAccepted(ViewParent parent, View target,
     View child, int axes) {
        delegate.acceptNestedScroll(parent, target, child, ViewGroup.SCROLL_AXIS_VERTICAL);
    }

    public static void onStopNestedScroll(ViewParent parent, View target) {
        delegate.stopNestedScroll(parent);
    }

    public static void onNestedPreScroll(ViewParent parent, View target, int dx, int dy,
     int[] consumed) {
        // Only dy is forwarded; dx is dropped and the consumed array is handed to the parent to
        // fill.
        delegate.dispatchNestedPreScroll(parent, dy, consumed);
    }

    public static void onNestedScroll() {}

    public static boolean onNestedFling(ViewParent parent, View target, float velocityX,
     float velocityY, boolean consumed) {
        return false;
    }

    public static boolean onNestedPreFling(ViewParent parent, View target, float velocityX,
     float velocityY) {
        return false;
    }
}
