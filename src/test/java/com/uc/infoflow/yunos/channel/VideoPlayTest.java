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
 * A video played in its card as a user does it: playing, pause, full screen and the next video.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPlayTest {

    @Test
    public void aVideoPlaysInItsCardPausesGoesFullScreenAndTheNextOneFollows() throws Exception {
        AppUser u = AppUser.start(null);
        u.tap("视频");
        u.run(2000);
        u.tapClass("VideoCardView", 0);
        VideoPlayerView player = (VideoPlayerView) u.findClass("VideoPlayerView", 0);
        assertNotNull(player);
        assertTrue(player.isPlaying());

        // A touch on the video shows its controls; the centre button pauses and plays on.
        int[] at = new int[2];
        player.getLocationInWindow(at);
        u.swipe(at[0] + 40, at[1] + 30, at[0] + 40, at[1] + 30);
        u.tapId(5);
        assertFalse(player.isPlaying());
        u.tapId(5);
        assertTrue(player.isPlaying());

        u.swipe(at[0] + 40, at[1] + 30, at[0] + 40, at[1] + 30);
        u.tapId(13);
        assertNotNull(u.findClass("MediaPlayerView", 0));
        u.run(12000);
        assertTrue(player.isPlaying());
        u.swipe(160, 100, 160, 100);
        assertTrue(u.shows("Video 2"));
        u.stop();
    }
}
