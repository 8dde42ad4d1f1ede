package org.android.agoo.traffic;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;

import org.android.agoo.util.DateUtil;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TrafficStatsTest {

    @Test
    public void tenRecordsAreSummedIntoTodaysRowAndAddedToOnTheNextSave() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        TrafficDatabase database = TrafficDatabase.getInstance(context);
        String today = DateUtil.formatDate(System.currentTimeMillis());

        TrafficStats stats = new TrafficStats(context);
        recordTenTimes(stats, 100);
        waitFor(database, 1000L);
        assertEquals(true, database.hasDate(today));

        recordTenTimes(stats, 5);
        waitFor(database, 1050L);
    }

    private static void recordTenTimes(TrafficStats stats, long traffic) throws InterruptedException {
        // Each record runs on its own thread; the tenth one saves, so they are taken one by one.
        for (int i = 0; i < 10; i++) {
            int before = stats.count;
            stats.addTraffic(traffic);
            for (int wait = 0; wait < 200 && stats.count == before; wait++) {
                Thread.sleep(10);
            }
        }
    }

    private static void waitFor(TrafficDatabase database, long expected) throws InterruptedException {
        long saved = 0;
        for (int wait = 0; wait < 300 && saved != expected; wait++) {
            Thread.sleep(10);
            try {
                saved = database.getTraffic(System.currentTimeMillis());
            } catch (IllegalStateException closedBySave) {
                // The app's save closes the shared store when it is done; read again.
            }
        }
        assertEquals(expected, saved);
    }
}
