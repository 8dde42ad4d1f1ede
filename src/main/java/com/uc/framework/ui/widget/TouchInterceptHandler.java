package com.uc.framework.ui.widget;

import android.view.MotionEvent;

/** A card that keeps a touch that lands inside it. */
public interface TouchInterceptHandler {
    boolean isTouchInside(MotionEvent motionEvent);
}
