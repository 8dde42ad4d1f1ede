package com.uc.infoflow.yunos.channel;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.uc.infoflow.yunos.AppUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The video tab as a user sees it: each channel's list of videos, with their durations, and its
 * next pages as the reader drags it to its end.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoTabTest {

    @Test
    public void theVideoTabListsEachChannelsVideosWithTheirDurationsAndItsNextPages() throws Exception {
        AppUser u = AppUser.start(null);
        u.tap("视频");
        assertTrue(showsSoon(u, "Funny videos"));
        assertTrue(showsSoon(u, "Video 1"));
        assertTrue(u.shows("01:01"));
        u.tap("Music videos");
        assertTrue(showsSoon(u, "Music 1"));
        assertTrue(u.shows("03:20"));

        // Dragged to its end, a channel's list brings its next page (Video 5) down to no more,
        // and the list's end, its footer, lies on the screen.
        u.tap("Funny videos");
        for (int i = 0; i < 12 && !u.shows("没有更多了"); i++) {
            u.swipe(160, 400, 160, 150);
        }
        assertTrue(u.shows("Video 5"));
        View footer = u.find("没有更多了");
        assertTrue(footer != null);
        int[] at = new int[2];
        footer.getLocationInWindow(at);
        assertTrue(at[1] + footer.getHeight() <= footer.getRootView().getHeight());
        u.stop();
    }

    /** Whether the text shows within ten seconds (the lists load from the feed server). */
    private static boolean showsSoon(AppUser u, String text) {
        for (int i = 0; i < 20 && !u.shows(text); i++) {
            u.run(500);
        }
        return u.shows(text);
    }
}
