package com.uc.framework.nestedscroll;

import android.view.View;
import android.view.ViewParent;

public final class NestedScrollState {
    public final View mView;

    /**
     * These are public and unset until a caller assigns them, so nestedOffsets starts null.
     */
    public int[] nestedOffsets;
    public ViewParent nestedParent;
    public boolean nestedActive;

    public NestedScrollState(View view) {
        mView = view;
    }
}
