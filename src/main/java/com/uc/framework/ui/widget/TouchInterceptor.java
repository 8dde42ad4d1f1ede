package com.uc.framework.ui.widget;

import android.view.MotionEvent;

/** A view that may take a touch before its parent's other children see it. */
public interface TouchInterceptor {
    boolean interceptTouchEvent(MotionEvent motionEvent);
}
