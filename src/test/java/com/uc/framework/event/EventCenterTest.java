package com.uc.framework.event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.uc.framework.EventIds;
import com.uc.framework.notification.NotificationListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EventCenterTest {

    @Test
    public void eventReachesEveryListenerOfItsIdAndNoOther() {
        EventCenter center = new EventCenter();
        final List<String> got = new ArrayList<String>();
        EventListener first = e -> got.add("first:" + e.data);
        // A listener named the notification way gets the same events.
        NotificationListener second = e -> got.add("second:" + e.data);
        EventListener other = e -> got.add("other:" + e.data);
        center.register(first, EventIds.ON_PAUSE);
        center.addListener(second, EventIds.ON_PAUSE);
        center.register(first, EventIds.ON_PAUSE);
        center.register(other, EventIds.ON_STOP);

        center.send(new Event(EventIds.ON_PAUSE, Boolean.FALSE));
        assertEquals("[first:false, second:false]", got.toString());

        got.clear();
        center.unregister(first, EventIds.ON_PAUSE);
        center.post(Event.obtain(EventIds.ON_PAUSE, "x"));
        center.dispatch(Event.create(EventIds.ON_STOP, "y"));
        assertEquals("[second:x, other:y]", got.toString());
    }

    @Test
    public void delayedEventArrivesOnTheMainThreadAfterItsDelay() {
        EventCenter center = new EventCenter();
        final List<Integer> got = new ArrayList<Integer>();
        center.register(e -> got.add(e.id), EventIds.EVENT_GUIDE_FINISHED);
        center.sendEvent(new Event(EventIds.EVENT_GUIDE_FINISHED), 3000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(0, got.size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, got.size());
    }
}
