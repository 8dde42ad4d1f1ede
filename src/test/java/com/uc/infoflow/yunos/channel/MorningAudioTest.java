package com.uc.infoflow.yunos.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.uc.base.util.temp.ResourceUtil;
import com.uc.infoflow.yunos.AppUser;
import com.uc.infoflow.yunos.channel.widget.player.AudioPlayer;
import com.uc.infoflow.yunos.main.PermanentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * The morning news broadcast as a user gets it: the notification of the morning and its audio.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MorningAudioTest {
    private static final long DAY = 24 * 3600000L;
    private static final int HOUR = 3600000;

    @Test
    public void theMorningNotificationPlaysTheDaysNewsBroadcast() throws Exception {
        AppUser u = AppUser.start(null);
        // The clock shows 9:30 today: the time now, in the time zone where it is half past nine.
        long sinceMidnight = System.currentTimeMillis() % DAY;
        int offset = (int) ((9 * HOUR + 30 * 60000L - sinceMidnight + DAY) % DAY);
        int minutes = (offset > 12 * HOUR ? offset - (int) DAY : offset) / 60000;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60)));
        assertEquals(9, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        Application app = (Application) u.activity().getApplicationContext();
        // The system starts the service that the app's start asked for: it sets the day's alarm,
        // which the system then fires.
        for (Intent next; (next = shadowOf(app).getNextStartedService()) != null; ) {
            if (next.getComponent().getClassName().equals(PermanentService.class.getName())) {
                Robolectric.buildService(PermanentService.class, next).create().startCommand(0, 1);
            }
        }
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals("com.uc.infoflow.yunos.intent.action.AUDIOS_EVERYDAY", shadowOf(alarm.operation).getSavedIntent().getAction());
        shadowOf(alarms).fireAlarm(alarm);
        u.run(500);

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(nm).getNotification(30000);
        assertNotNull(notification);
        assertEquals("早间新闻播报", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertFalse(AudioPlayer.getInstance().mediaPlayer.isPlaying());

        u.controller.newIntent(shadowOf(notification.contentIntent).getSavedIntent());
        u.run(300);
        assertTrue(AudioPlayer.getInstance().mediaPlayer.isPlaying());
        View bar = u.findClass("PlayerView", 0);
        assertNotNull(bar);
        // a bar along the bottom, not a sheet over the home, with room for its seek bar's 8dp thumb
        u.run(500);
        assertTrue(bar.getHeight() > 0 && bar.getHeight() < bar.getRootView().getHeight() / 4);
        assertEquals(ResourceUtil.dpToPx(8.0F), u.findClass("SeekBarView", 0).getHeight());
        // A tap halfway along the bar seeks the audio (20 s) there; it plays on from 10 s.
        View seekBar = u.findClass("SeekBarView", 0);
        int[] at = new int[2];
        seekBar.getLocationInWindow(at);
        u.swipe(at[0] + seekBar.getWidth() / 2f, at[1] + 4, at[0] + seekBar.getWidth() / 2f, at[1] + 4);
        int played = AudioPlayer.getInstance().getPosition();
        assertTrue(String.valueOf(played), played >= 10000 && played < 13000);
        u.stop();
    }
}
