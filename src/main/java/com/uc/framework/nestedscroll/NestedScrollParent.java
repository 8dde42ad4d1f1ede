/*
 * Callbacks a parent view implements to receive nested-scroll events from
 * NestedScrollDelegateBase, carrying only axes and vertical offsets.
 */
package com.uc.framework.nestedscroll;

public interface NestedScrollParent {

    boolean onStartNestedScroll(int axes);

    void onNestedScrollAccepted(int nestedScrollAxes);

    void onStopNestedScroll();

    void onNestedPreScroll(int dy, int[] consumed);

}
