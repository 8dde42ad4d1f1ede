package com.uc.infoflow.yunos.business.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;

import com.uc.infoflow.yunos.AppUser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * An ad the feed server puts among a channel's articles shows in the list as an ad, and a tap on
 * it opens the advertiser's page.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InFeedAdTest {

    @Test
    public void theAdShowsAmongTheArticlesAndOpensItsPage() throws Exception {
        AppUser u = AppUser.start(null);
        u.tap("Tech");
        // The channel's articles come from the feed server meanwhile.
        for (long end = System.currentTimeMillis() + 30000; !u.shows("Spring sale at the corner shop") && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            u.run(100);
        }
        assertTrue(u.shows("Spring sale at the corner shop"));
        assertTrue(u.shows("广告"));

        u.tap("Spring sale at the corner shop");
        // The browser core stand-in (a WebView too) holds the system's WebView that loads the page.
        View page = u.findClass("WebView", 0);
        for (int i = 1; !(page instanceof WebView); i++) {
            page = u.findClass("WebView", i);
        }
        assertEquals("http://news.example/ad/spring", shadowOf((WebView) page).getLastLoadedUrl());
    }
}
