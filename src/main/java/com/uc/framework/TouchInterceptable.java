package com.uc.framework;

/**
 * 拦截UI的Touch事件
 */
public interface TouchInterceptable
{
    /**
     * 是否正在拦截touch事件
     * 
     * @return 是否拦截touch事件
     */
    public boolean isInterceptingTouch();

    /** Whether the view keeps this touch (a view may judge by where it lands). */
    default boolean interceptsTouch(android.view.MotionEvent event) {
        return isInterceptingTouch();
    }

    /** Among several views that keep a touch, the higher priority takes it. */
    default int getTouchPriority() {
        return 0;
    }
}
