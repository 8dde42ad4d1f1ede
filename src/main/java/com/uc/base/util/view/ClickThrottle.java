/*
 * Holds the last accepted click time and the minimum gap that ThrottledClickListener compares
 * against uptime before passing a click on.
 */
package com.uc.base.util.view;

/**
 * @ClassName: com.uc.base.util.view.ClickThrottle
 */
public final class ClickThrottle {
    long lastClickTime;
    long intervalMillis;

    /**
     * Constructs a ClickThrottle.
     */
    public ClickThrottle() {
        // Starting at the minimum long makes the first comparison in ThrottledClickListener pass,
        // so the first click always goes through.
        this.lastClickTime = Long.MIN_VALUE;
        this.intervalMillis = 0x320L;
    }
}
