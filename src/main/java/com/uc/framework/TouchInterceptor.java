package com.uc.framework;

/**
 * Asked by the window container before its windows get a touch: while it intercepts, the gesture
 * goes to handleTouch instead.
 */
public interface TouchInterceptor {
    boolean shouldInterceptTouch();

    boolean handleTouch();
}
