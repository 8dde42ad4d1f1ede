package com.uc.framework.nestedscroll;

import android.view.View;
import android.view.ViewParent;

public final class NestedScrollState {
    public final View mView;

    /**
     * These are public and unset until a caller assigns them, so tempNestedScrollConsumed starts
     * null.
     */
    public int[] tempNestedScrollConsumed;
    public ViewParent nestedScrollingParent;
    public boolean nestedScrollingEnabled;

    public NestedScrollState(View view) {
        mView = view;
    }
}
