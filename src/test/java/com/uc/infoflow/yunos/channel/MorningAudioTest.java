package com.uc.infoflow.yunos.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import com.uc.infoflow.yunos.AppUser;
import com.uc.infoflow.yunos.channel.widget.player.AudioPlayer;
import com.uc.infoflow.yunos.main.PermanentAlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
        // The clock shows 9:30 today: the system clock reads the time now, in the time zone where
        // it is half past nine.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        AppUser u = AppUser.start(null);
        long sinceMidnight = System.currentTimeMillis() % DAY;
        int offset = (int) ((9 * HOUR + 30 * 60000L - sinceMidnight + DAY) % DAY);
        int minutes = (offset > 12 * HOUR ? offset - (int) DAY : offset) / 60000;
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%s%02d:%02d", minutes < 0 ? "-" : "+", Math.abs(minutes) / 60, Math.abs(minutes) % 60)));
        assertEquals(9, Calendar.getInstance().get(Calendar.HOUR_OF_DAY));
        Context app = u.activity().getApplicationContext();
        new PermanentAlarmReceiver().onReceive(app, new Intent("com.uc.infoflow.yunos.intent.action.AUDIOS_EVERYDAY"));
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
        // a bar along the bottom, not a sheet over the home
        u.run(500);
        assertTrue(bar.getHeight() > 0 && bar.getHeight() < bar.getRootView().getHeight() / 4);
        u.stop();
    }
}
