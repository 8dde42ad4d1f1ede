package com.uc.infoflow.yunos.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;

import com.uc.infoflow.yunos.AppUser;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.VideoPlayerView;
import com.uc.infoflow.yunos.channel.widget.player.AudioPlayer;
import com.uc.infoflow.yunos.main.PermanentAlarmReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.Calendar;

/**
 * The video tab as a user sees it: each channel's list of videos, with their durations.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTabTest {

    @Test
    public void theVideoTabListsEachChannelsVideosWithTheirDurations() throws Exception {
        AppUser u = AppUser.start(null);
        u.tap("视频");
        u.run(2000);
        assertTrue(u.shows("Funny videos"));
        assertTrue(u.shows("Video 1"));
        assertTrue(u.shows("01:01"));
        u.tap("Music videos");
        u.run(2000);
        assertTrue(u.shows("Music 1"));
        assertTrue(u.shows("03:20"));
        u.stop();
    }
}
