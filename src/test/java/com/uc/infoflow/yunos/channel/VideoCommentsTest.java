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
 * The comments of a video as a user opens them from its card.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCommentsTest {

    @Test
    public void aVideosCommentsOpenOverItsCardWithTheCommentInput() throws Exception {
        AppUser u = AppUser.start(null);
        u.tap("视频");
        u.run(2000);
        u.tapClass("CommentCountView", 0);
        assertNotNull(u.findClass("VideoItemView", 0));
        WebView page = (WebView) u.findClass("WebView", 0);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("http://feed.example/a/v1.html"));
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("from_comments=1"));

        u.tap("写评论…");
        assertNotNull(u.findClass("CommentInputBar", 0));
        u.tap("发送");
        assertNotNull("an empty comment is not sent", u.findClass("CommentInputBar", 0));
        u.type("Nice video");
        assertTrue(u.shows("Nice video"));
        u.stop();
    }
}
