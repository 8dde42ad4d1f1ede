/*
 * Bridge between the compat entry points and a parent view, covering the start, accept, pre-scroll
 * and stop steps of a nested scroll.
 */
package com.uc.framework.nestedscroll;

import android.view.View;
import android.view.ViewParent;

interface NestedScrollDelegate {
    void stopNestedScroll(ViewParent target);
    void dispatchNestedPreScroll(ViewParent parent, int dy, int[] consumed);
    void acceptNestedScroll(ViewParent parent, View target, View child, int axes);
    boolean startNestedScroll(ViewParent parent, int axes);
}
