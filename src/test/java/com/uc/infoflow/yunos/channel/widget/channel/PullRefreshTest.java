/*
 * Drives a pull-to-refresh view with simulated touch drags under Robolectric and checks three
 * things: the order of its listener callbacks, its mState, and its scroll offset. setUp attaches a
 * listener that writes into heard and gives the view fixed bounds. Each test then drags through
 * the drag and touch helpers and advances the paused main looper so that delayed header closes can
 * run. A long drag should refresh and keep the header open for a while after
 * setHeaderVisible(true). A short drag should only dismiss, and a refresh started by
 * updateVisibility keeps the first position it was given.
 */
package com.uc.infoflow.yunos.channel.widget.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.channel.widget.cardlist.ItemView;
import com.uc.infoflow.yunos.channel.widget.download.pull.PullListHeader;
import com.uc.infoflow.yunos.channel.widget.pull.refresh.RefreshListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullRefreshTest {
    /**
     * Callback names in arrival order, compared through toString such as "[refresh, dismiss]", so
     * both the order and the number of calls are checked.
     */
    private final List<String> heard = new ArrayList<String>();
    private PullWeatherView pull;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ThemeManager.init(app);
        // The ItemView gets an event handler that returns false for every event it receives.
        pull = new PullWeatherView(app, new ItemView(app, (id, data, result) -> false));
        // Assigning the field directly replaces whatever listener the view had, so every callback
        // in a test lands in heard.
        pull.listener = new RefreshListener() {
            @Override
            public void onRefresh() {
                heard.add("refresh");
            }

            @Override
            public void onDismiss() {
                heard.add("dismiss");
            }
        };
        // Every test gets the same 480 by 800 bounds, and the touch points at x 200 fall inside
        // them.
        pull.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 480, 800);
    }

    @Test
    public void aLongPullRefreshesAndTheHeaderClosesWhenTheDataCameShowingTheServersAnswerAMoment() {
        // The finger ends at y 430, 330 px below the down point. A pull this long is expected to
        // refresh at once and leave the header scrolled open, so scrollY is negative.
        drag(300);
        assertEquals("[refresh]", heard.toString());
        assertEquals(PullListHeader.STATE_REFRESHING, pull.mState);
        assertEquals(true, pull.getScrollY() < 0);

        // After this call the header must still be open at 500 ms and closed by 1500 ms, with the
        // dismiss callback, idle state and scroll 0.
        pull.setHeaderVisible(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("[refresh]", heard.toString());
        assertEquals(true, pull.getScrollY() < 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("[refresh, dismiss]", heard.toString());
        assertEquals(PullListHeader.STATE_IDLE, pull.mState);
        assertEquals(0, pull.getScrollY());
    }

    @Test
    public void aShortPullRefreshesNothingButTheCodeMayStartARefresh() {
        // The finger ends at y 190, 90 px below the down point, which should fall back with a
        // dismiss and no refresh.
        drag(60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("[dismiss]", heard.toString());

        // A refresh started from code at position 5 records that position in refreshFrom.
        pull.updateVisibility(false, 5);
        assertEquals("[dismiss, refresh]", heard.toString());
        assertEquals(5, pull.refreshFrom);
        // A second call while the refresh runs leaves refreshFrom at the first value, 5.
        pull.updateVisibility(false, 6);
        assertEquals(5, pull.refreshFrom);
        // Data not from the server closes the header at once.
        pull.setHeaderVisible(false);
        // Here 500 ms is enough for the dismiss, unlike the longer wait after
        // setHeaderVisible(true) in the first test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("[dismiss, refresh, dismiss]", heard.toString());
    }

    /**
     * Sends four events that share one down time: DOWN at y 100, a MOVE to 130, a MOVE to 130 plus
     * distance, and UP at that point. The pull is therefore distance + 30 px from the down point.
     */
    private void drag(int distance) {
        long t = SystemClock.uptimeMillis();
        touch(t, MotionEvent.ACTION_DOWN, 100);
        touch(t, MotionEvent.ACTION_MOVE, 130);
        touch(t, MotionEvent.ACTION_MOVE, 130 + distance);
        touch(t, MotionEvent.ACTION_UP, 130 + distance);
    }

    /**
     * x is fixed at 200 and metaState is 0, and the event time is read fresh for each event. The
     * event is recycled right after dispatch, so nothing may keep a reference to it.
     */
    private void touch(long downTime, int action, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 200, y, 0);
        pull.dispatchTouchEvent(event);
        event.recycle();
    }
}
