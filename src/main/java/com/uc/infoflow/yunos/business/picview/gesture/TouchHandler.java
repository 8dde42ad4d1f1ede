/*
 * Contract for turning touch events into GestureCallback calls and reporting whether a pinch scale
 * is in progress.
 */
package com.uc.infoflow.yunos.business.picview.gesture;

import android.view.MotionEvent;

public interface TouchHandler {

    public boolean onTouchEvent(MotionEvent ev);
    
    public boolean isScaling();
    
    public void setCallback(GestureCallback callback);
}
