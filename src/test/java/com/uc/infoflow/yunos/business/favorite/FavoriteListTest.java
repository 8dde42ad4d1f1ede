package com.uc.infoflow.yunos.business.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import com.uc.infoflow.yunos.AppUser;
import com.uc.infoflow.yunos.business.favorite.data.ChannelEventRegistry;
import com.uc.webview.export.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The favourites of the personal page (我的收藏, a row for the signed-in): two articles saved
 * from the article window, listed newest first; a tap opens one in the article window, 删除 takes
 * one off the favourites.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoriteListTest {

    @Test
    public void twoSavedArticlesAreListedOneOpenedOneRemoved() throws Exception {
        AppUser u = AppUser.start(null);
        u.tapId(3);
        u.tap("登录");
        ((TextView) u.findClass("EditText", 0)).setText("13800138000");
        u.tap("获取验证码");
        ((TextView) u.findClass("EditText", 1)).setText("8000");
        u.tap("登录");
        until(u, "我的收藏", true);
        u.back();

        // saved from the article window of each home card, by its favourite item
        save(u, "Recommended story 1", "http://feed.example/a/r1.html");
        save(u, "Recommended story 2", "http://feed.example/a/r2.html");

        u.tapId(3);
        u.tap("我的收藏");
        until(u, "Recommended story 1", true);
        View newest = u.find("Recommended story 2");
        View older = u.find("Recommended story 1");
        int[] a = new int[2];
        int[] b = new int[2];
        newest.getLocationInWindow(a);
        older.getLocationInWindow(b);
        assertTrue("newest first", a[1] < b[1]);

        u.tap("Recommended story 1");
        WebView article = (WebView) u.findClass("CustomWebView", 0);
        assertEquals("http://feed.example/a/r1.html", shadowOf((android.webkit.WebView) article.getCoreView()).getLastLoadedUrl());
        u.back();

        u.tap("删除");
        until(u, "Recommended story 2", false);
        assertFalse(u.shows("Recommended story 2"));
        assertTrue(u.shows("Recommended story 1"));
        assertFalse(ChannelEventRegistry.isFavorite("http://feed.example/a/r2.html"));
        u.stop();
    }

    /** Opens the home card's article, taps its favourite item and waits until it is saved. */
    private static void save(AppUser u, String title, String url) throws InterruptedException {
        // The home's list may still change (the interest card may come above the stories): the
        // card is tapped once it shows whole; till then the list is scrolled to bring it in.
        Rect seen = new Rect();
        for (long end = System.currentTimeMillis() + 30000; u.findClass("FavoriteItem", 0) == null && System.currentTimeMillis() < end; ) {
            View card = u.find(title);
            boolean shown = card != null && card.getGlobalVisibleRect(seen);
            int[] at = new int[2];
            if (shown) {
                card.getLocationOnScreen(at);
            }
            if (shown && seen.height() == card.getHeight()) {
                u.tap(card);
            } else if (shown && seen.top > at[1]) {
                // cut off at the top: the list is drawn down
                u.swipe(160, 230, 160, 330);
            } else {
                u.swipe(160, 330, 160, 230);
            }
        }
        u.tapClass("FavoriteItem", 0);
        for (long end = System.currentTimeMillis() + 30000; !ChannelEventRegistry.isFavorite(url) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            u.run(100);
        }
        assertTrue(title + " saved", ChannelEventRegistry.isFavorite(url));
        u.back();
    }

    /** Waits up to 30 s for the text to show (or to go). */
    private static void until(AppUser u, String text, boolean shown) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 30000; u.shows(text) != shown && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            u.run(100);
        }
    }
}
