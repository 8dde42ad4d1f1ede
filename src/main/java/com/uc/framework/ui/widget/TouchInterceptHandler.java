package com.uc.framework.ui.widget;

import android.view.MotionEvent;

/** A card that keeps a touch that lands inside it. */
public interface TouchInterceptHandler {
    boolean isTouchInside(MotionEvent motionEvent);

    /** Whether the card also takes key events. */
    boolean isHandlingKeyEvent();

    /** How the card is laid out among the list's rows (0: a plain row). */
    int getLayoutType();
}
