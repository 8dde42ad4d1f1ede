/*
 * Saves and deletes favourites through ChannelEventRegistry. Every call reports to one shared
 * callback, which writes the outcome into result. await clears that slot and then waits up to
 * about 5 s for the next outcome. The test checks that an entry without a url is refused, and that
 * deleting something never saved fails. It also checks that a video is keyed by its video id
 * rather than by its url.
 */
package com.uc.infoflow.yunos.business.favorite.data;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.uc.base.system.app.AppContextHolder;
import com.uc.infoflow.yunos.business.favorite.api.ResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FavoritesTest {
    /**
     * A one-element array, so that the anonymous callback can write the outcome into it.
     */
    private final Boolean[] result = new Boolean[1];
    private final ResultCallback callback = new ResultCallback() {
        @Override
        public void onResult(boolean succeed, Object data) {
            result[0] = succeed;
        }
    };

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
    }

    /**
     * The slot is cleared first, so an earlier outcome is never read again. The return unboxes it,
     * so if no callback comes the test fails with a NullPointerException.
     */
    private boolean await() throws InterruptedException {
        result[0] = null;
        for (int i = 0; i < 500 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result[0];
    }

    @Test
    public void withoutAKeyNothingIsSavedAndDeletingWhatIsNotThereFails() throws Exception {
        // The url is empty, so there is no key and the save must fail.
        ChannelEventRegistry.addFavorite(FavoriteData.create(1, "", "No url", null, null, null), callback);
        assertFalse(await());
        ChannelEventRegistry.deleteFavorite("http://feed.example/never-added.html", callback);
        assertFalse(await());

        // A video is keyed by its video id, given as the fourth value.
        FavoriteData video = FavoriteData.create(2, "http://feed.example/a/v1.html", "Video", "vid-1", 1, "source");
        ChannelEventRegistry.addFavorite(video, callback);
        assertTrue(await());
        assertTrue(ChannelEventRegistry.isCollected("vid-1"));
        // A video is keyed only by its video id, so its page url does not count as collected.
        assertFalse(ChannelEventRegistry.isCollected("http://feed.example/a/v1.html"));
    }
}
