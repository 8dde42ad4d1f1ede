package com.uc.framework.ui.widget;

import android.view.MotionEvent;

/** A view that says whether a touch falls on it, and in what order it is asked. */
public interface HitTestTarget {
    boolean hitTest(MotionEvent event);

    int getSortOrder();
}
