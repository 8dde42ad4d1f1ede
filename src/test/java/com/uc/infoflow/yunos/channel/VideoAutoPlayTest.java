package com.uc.infoflow.yunos.channel;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.uc.infoflow.yunos.AppUser;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.VideoPlayerView;
import com.uc.infoflow.yunos.channel.widget.video.VideoCardView2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * With WiFi下自动播放视频 on (its default), a video that ends in its card hands on to the next card
 * of the list, which plays by itself, and that one to the one after it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoAutoPlayTest {

    @Test
    public void theNextCardsPlayByThemselves() throws Exception {
        AppUser u = AppUser.start(null);
        u.tap("视频");
        for (int i = 0; i < 60 && u.findClass("VideoCardView", 0) == null; i++) {
            u.run(500);
        }
        u.tapClass("VideoCardView", 0);
        assertTrue(playsSoon(u, "v1"));
        assertTrue(playsSoon(u, "v2"));
        assertTrue(playsSoon(u, "v3"));
        u.stop();
    }

    /** Whether, within 30 seconds, the player plays in the card of the video id. */
    private static boolean playsSoon(AppUser u, String id) {
        for (int i = 0; i < 60; i++) {
            VideoPlayerView player = (VideoPlayerView) u.findClass("VideoPlayerView", 0);
            View card = player;
            while (card != null && !(card instanceof VideoCardView2)) {
                card = card.getParent() instanceof View ? (View) card.getParent() : null;
            }
            if (card != null && player.isPlaying()
                    && id.equals(((VideoCardView2) card).cardData.getId())) {
                return true;
            }
            u.run(500);
        }
        return false;
    }
}
