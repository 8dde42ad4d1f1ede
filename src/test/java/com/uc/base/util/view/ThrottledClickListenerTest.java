/*
 * Checks that ThrottledClickListener passes a click to onThrottledClick only when its
 * ClickThrottle allows it. Two listeners built on one ClickThrottle also block each other. Time is
 * moved with ShadowSystemClock instead of being waited out.
 */
package com.uc.base.util.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ThrottledClickListenerTest {

    @Test
    public void clicksWithinTheIntervalAreDroppedAndSharedThrottlesActAsOne() {
        // Slot 0 counts clicks that reach first, slot 1 clicks that reach second.
        final int[] clicks = new int[2];
        ClickThrottle shared = new ClickThrottle();
        View view = new View(RuntimeEnvironment.getApplication());
        ThrottledClickListener first = new ThrottledClickListener(shared) {
            @Override
            public void onThrottledClick(View v) {
                clicks[0]++;
            }
        };
        ThrottledClickListener second = new ThrottledClickListener(shared) {
            @Override
            public void onThrottledClick(View v) {
                clicks[1]++;
            }
        };
        first.onClick(view);
        // Dropped: the shared throttle has just let first's click through at the same instant.
        second.onClick(view);
        ShadowSystemClock.advanceBy(Duration.ofMillis(800));
        first.onClick(view);
        assertEquals(1, clicks[0]);
        // 801 ms after the accepted click the throttle lets a click through again, while one at
        // 800 ms was dropped, so second counts 1 and first stays at 1.
        ShadowSystemClock.advanceBy(Duration.ofMillis(1));
        second.onClick(view);
        assertEquals(1, clicks[0]);
        assertEquals(1, clicks[1]);
    }
}
