package com.uc.infoflow.yunos.channel;

import static org.junit.Assert.assertTrue;

import com.uc.infoflow.yunos.AppUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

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
        assertTrue(showsSoon(u, "Funny videos"));
        assertTrue(showsSoon(u, "Video 1"));
        assertTrue(u.shows("01:01"));
        u.tap("Music videos");
        assertTrue(showsSoon(u, "Music 1"));
        assertTrue(u.shows("03:20"));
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
