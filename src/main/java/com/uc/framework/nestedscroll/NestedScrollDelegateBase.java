/*
 * Delivers nested-scroll calls to the parent only when it implements NestedScrollParent. For any
 * other parent, including null, the calls do nothing.
 */
package com.uc.framework.nestedscroll;

import android.view.View;
import android.view.ViewParent;

class NestedScrollDelegateBase implements NestedScrollDelegate {

    @Override
    public final boolean startNestedScroll(ViewParent parent, int axes) {
        // A parent that is not a NestedScrollParent refuses the scroll, so start returns false.
        return parent instanceof NestedScrollParent
                ? ((NestedScrollParent) parent).onStartNestedScroll(axes)
                        : false;
    }

    /**
     * target and child are not passed on; the parent sees only the axes.
     */
    @Override
    public final void acceptNestedScroll(ViewParent parent, View target, View child, int axes) {
        if (parent instanceof NestedScrollParent) {
            ((NestedScrollParent) parent).onNestedScrollAccepted(axes);
        }
    }

    @Override
    public final void stopNestedScroll(ViewParent parent) {
        if (parent instanceof NestedScrollParent) {
            ((NestedScrollParent) parent).onStopNestedScroll();
        }
    }

    @Override
    public final void dispatchNestedPreScroll(ViewParent parent, int dy, int[] consumed) {
        if (parent instanceof NestedScrollParent) {
            ((NestedScrollParent) parent).onNestedPreScroll(dy, consumed);
        }
    }

}
