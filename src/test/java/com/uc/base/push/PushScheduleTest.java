/*
 * Tests the push side's timing under Robolectric. The first test asks for the push-hour alarm,
 * checks that the scheduled PendingIntent targets PushBizReceiver with an hour of 8 or 20, and
 * fires it by broadcast. It then checks that the listener of that hour ran once, that the alarm
 * count rose by one, and that an alarm for a later time was set again. The second test seeds past
 * daily counts, launches twice, and checks that a single daily stat line was written with
 * yesterday's count and that the old per-day entries were removed.
 */
package com.uc.base.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Looper;

import com.analytics.sdk.core.StatLog;
import com.uc.base.push.handler.MessageRouterHolder;
import com.uc.base.system.app.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * The push process's own clock: the alarm of the push hours (PushAlarmScheduler, reached through
 * PushServiceBridge and PushBizReceiver) and the daily push counts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushScheduleTest {
    /**
     * Key of the received-messages count in StatsHolder.stats; per-day counts are stored under
     * this key plus "_" plus the day number.
     */
    private static final String RECEIVED = "02FF2D83F17F611D9CFF53622F595B83";
    /**
     * Key of the count of push-hour alarms that have gone off.
     */
    private static final String ALARMS = "A5F79E33687823E9081DDF1789E2CB1E";
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
    }

    /**
     * Work is handed between the main looper and the router's handler looper, and each pass may
     * post more onto the other, so both are idled three times.
     */
    private static void runBizMessages() {
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(MessageRouterHolder.getInstance().handler.msgHandler.getLooper()).idle();
        }
    }

    @Test
    public void pushHourAlarmReachesTheListenersOfItsHour() {
        // Two push hours, 8 and 20, separated by a colon.
        PushParams.putString("push_alarm_trigger_time", "8:20");
        final List<Integer> fired = new ArrayList<Integer>();
        PushStatusListener listener = new PushStatusListener() {
            @Override
            public void onStatusChanged(int hour) {
                fired.add(hour);
            }
        };
        ArrayList listeners = new ArrayList();
        listeners.add(listener);
        // The same listener is registered for both hours, so it fires whichever hour the alarm
        // picks.
        PushTypeRegistry.getInstance().typeNames.put(8, listeners);
        PushTypeRegistry.getInstance().typeNames.put(20, listeners);
        // The count persists in the stats store, so the test compares against the value before the
        // alarm.
        int alarmsBefore = StatsHolder.stats.getInt(ALARMS, 0);

        // The alarm checked below is set in response to this call to the push side.
        PushServiceBridge.sendToService(5, null);
        runBizMessages();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        Intent fire = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(PushBizReceiver.class.getName(), fire.getComponent().getClassName());
        // next_time carries the push hour itself, not a timestamp.
        long hour = fire.getLongExtra("next_time", -1);
        assertTrue(hour == 8 || hour == 20);

        // The alarm goes off.
        app.sendBroadcast(fire);
        runBizMessages();
        assertEquals(1, fired.size());
        assertEquals((int) hour, fired.get(0).intValue());
        assertEquals(alarmsBefore + 1, StatsHolder.stats.getInt(ALARMS, 0));
        // And is set again, for a push hour still to come.
        ShadowAlarmManager.ScheduledAlarm again = alarms.getNextScheduledAlarm();
        long next = shadowOf(again.operation).getSavedIntent().getLongExtra("next_time", -1);
        assertTrue(next == 8 || next == 20);
        // The new alarm must be set in the future.
        assertTrue(again.triggerAtTime > System.currentTimeMillis());
    }

    @Test
    public void earlierDaysAreReportedOnceAndDropped() throws Exception {
        StatLog.init(app);
        File log = StatLog.getLogFile();
        log.getParentFile().mkdirs();
        // The day number is milliseconds since the epoch divided by 86400000 ms, so it counts
        // whole UTC days.
        long today = System.currentTimeMillis() / 86400000;
        SharedPreferences counts = StatsHolder.stats.getSharedPreferences();
        // Yesterday's count is 7 and the count from three days ago is 4; commit writes them before
        // the launches read them.
        counts.edit().putInt(RECEIVED + "_" + (today - 1), 7).putInt(RECEIVED + "_" + (today - 3), 4).commit();
        // Today's count of 2 must be left as it is.
        StatsHolder.stats.addInt(RECEIVED, 0, 2);
        // The last report day is set to yesterday's day number.
        PushParams.putLong("push_daily_report_day", today - 1);

        // Launching twice checks that the report is written only once.
        LifeCycleHelper.onLaunch();
        LifeCycleHelper.onLaunch();

        List<String> daily = new ArrayList<String>();
        for (String line : Files.readAllLines(log.toPath(), StandardCharsets.UTF_8)) {
            if (line.contains("\"ev_ac\":\"daily\"")) {
                daily.add(line);
            }
        }
        // There is one daily line, carrying yesterday's 7. The count of 4 from three days ago does
        // not get a line of its own, but it is removed along with yesterday's.
        assertEquals(1, daily.size());
        assertTrue(daily.get(0), daily.get(0).contains("\"recv\":\"7\""));
        assertFalse(counts.contains(RECEIVED + "_" + (today - 1)));
        assertFalse(counts.contains(RECEIVED + "_" + (today - 3)));
        assertEquals(2, StatsHolder.stats.getInt(RECEIVED, 0));
    }
}
