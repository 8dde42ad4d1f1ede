/*
 * Drops clicks that come within the throttle interval of the last accepted click and forwards the
 * rest to onThrottledClick.
 */
package com.uc.base.util.view;

import android.os.SystemClock;
import android.view.View;

/**
 * @ClassName: com.uc.base.util.view.ThrottledClickListener
 */
public abstract class ThrottledClickListener implements View.OnClickListener {
    /**
     * Each listener gets its own throttle unless one is passed in. Passing the same throttle to
     * several listeners makes them share one window.
     */
    public ClickThrottle throttle = new ClickThrottle();

    public ThrottledClickListener() {
    }

    public ThrottledClickListener(ClickThrottle throttle) {
        super();
        if (throttle != null) {
            this.throttle = throttle;
        }
    }

    @Override
    public final void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // The strict comparison also drops a click landing exactly at the end of the interval. The
        // window is measured from the last accepted click, because lastClickTime changes only when
        // a click passes.
        if (now > this.throttle.lastClickTime + this.throttle.intervalMillis) {
            this.onThrottledClick(v);
            this.throttle.lastClickTime = now;
        }
    }

    public abstract void onThrottledClick(View v);
}
