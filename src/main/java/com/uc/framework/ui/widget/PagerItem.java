package com.uc.framework.ui.widget;

import android.view.MotionEvent;

/** A page of a {@link TabPager} that may keep a touch for itself. */
public interface PagerItem {
    /** True while the page wants the touch, so the pager does not turn the page. */
    boolean interceptsTouch(MotionEvent motionEvent);

    int getPosition();
}
