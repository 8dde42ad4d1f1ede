package com.uc.infoflow.yunos.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.uc.infoflow.yunos.AppUser;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.VideoPlayerView;
import com.uc.infoflow.yunos.business.media.mediaplayer.relevance.RelevanceView;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A video played in its card as a user does it: playing, pause, full screen and the next video,
 * the channel's list there, back in the card of the video full screen moved on to; without
 * immersion, the end guide and its replay; the playing card's comment button.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoPlayTest {

    @Test
    public void aVideoPlaysInItsCardPausesGoesFullScreenAndTheNextOneFollows() throws Exception {
        AppUser u = AppUser.start(null);
        u.tap("视频");
        for (int i = 0; i < 60 && u.findClass("VideoCardView", 0) == null; i++) {
            u.run(500);
        }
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
        // At the end of the video the next one of the channel plays.
        TextView title = (TextView) ((ViewGroup) u.activity().getWindow().getDecorView().findViewById(20)).getChildAt(0);
        assertEquals("Video 1", title.getText().toString());
        for (int i = 0; i < 60 && "Video 1".equals(title.getText().toString()); i++) {
            u.run(500);
        }
        assertEquals("Video 2", title.getText().toString());
        for (int i = 0; i < 60 && !player.isPlaying(); i++) {
            u.run(500);
        }
        assertTrue(player.isPlaying());

        // The channel's list (播放列表) shows each video's title and poster (the sample's
        // img/v2.png is a solid 60,140,200).
        u.swipe(at[0] + 40, at[1] + 30, at[0] + 40, at[1] + 30);
        u.tap("播放列表");
        u.run(2000);
        View row = ((RelevanceView) u.findClass("RelevanceView", 0)).listView.getChildAt(1);
        TextView rowTitle = (TextView) row.findViewById(65539);
        assertEquals("Video 2", rowTitle.getText().toString());
        assertTrue(rowTitle.getWidth() >= rowTitle.getPaint().measureText("Video 2"));
        ImageView poster = (ImageView) row.findViewById(65538);
        assertEquals(Color.rgb(60, 140, 200), ((BitmapDrawable) poster.getDrawable()).getBitmap().getPixel(10, 10));

        // Back closes the list, back again leaves full screen: the player goes on in the card of
        // the video that full screen moved on to.
        u.back();
        u.back();
        u.back();
        player = (VideoPlayerView) u.findClass("VideoPlayerView", 0);
        View card = player;
        while (!(card instanceof BaseCard)) {
            card = (View) card.getParent();
        }
        assertTrue(holdsText(card, "Video 2"));

        // The settings row WiFi下自动播放视频 keys immersion: with it off, a video that ends in its
        // card shows the end guide, whose 重播 plays it again.
        u.tap("首页");
        u.tapId(3);
        u.tap("设置");
        u.tap("WiFi下自动播放视频");
        u.back();
        u.back();
        u.tap("视频");
        u.tapClass("VideoCardView", 0);
        player = (VideoPlayerView) u.findClass("VideoPlayerView", 0);
        assertTrue(player.isPlaying());
        for (long end = System.currentTimeMillis() + 30000; !u.shows("重播") && System.currentTimeMillis() < end; ) {
            u.run(500);
        }
        assertTrue(u.shows("重播"));
        assertNull(u.findClass("VideoPlayerView", 0));
        u.tap("重播");
        assertFalse(u.shows("重播"));
        player = (VideoPlayerView) u.findClass("VideoPlayerView", 0);
        assertNotNull(player);
        assertTrue(player.isPlaying());
        // The comment button of the card that plays opens the video over its comment page.
        u.tapClass("CommentCountView", 0);
        for (int i = 0; i < 20 && u.findClass("VideoItemView", 0) == null; i++) {
            u.run(500);
        }
        assertNotNull(u.findClass("VideoItemView", 0));
        // Back in the list, a card tapped plays its video on: the list's layout that follows
        // knows the playing article's card.
        u.back();
        u.tap("首页");
        u.tap("视频");
        u.tapClass("VideoCardView", 0);
        player = (VideoPlayerView) u.findClass("VideoPlayerView", 0);
        assertTrue(player != null && player.isPlaying());
        u.stop();
    }

    private static boolean holdsText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return true;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (holdsText(((ViewGroup) v).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
