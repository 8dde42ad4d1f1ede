package com.uc.infoflow.yunos.business.favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.uc.infoflow.yunos.AppUser;
import com.uc.infoflow.yunos.business.favorite.data.ChannelEventRegistry;
import com.uc.infoflow.yunos.business.favorite.data.FavoriteData;
import com.uc.webview.export.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The favourites of the personal page (我的收藏, a row for the signed-in): the saved articles,
 * newest first; a tap opens one in the article window, 删除 takes one off the favourites.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FavoriteListTest {

    @Test
    public void twoSavedArticlesAreListedOneOpenedOneRemoved() throws Exception {
        AppUser u = AppUser.start(null);
        // saved as the article window saves them (the saving is the reader's job)
        ChannelEventRegistry.addFavorite(FavoriteData.create(0, "r1", "Recommended story 1", "http://feed.example/a/r1.html", "", "Recommend"), null);
        Thread.sleep(20);
        ChannelEventRegistry.addFavorite(FavoriteData.create(0, "r2", "Recommended story 2", "http://feed.example/a/r2.html", "", "Recommend"), null);
        u.tapId(3);
        u.tap("登录");
        ((TextView) u.findClass("EditText", 0)).setText("13800138000");
        u.tap("获取验证码");
        ((TextView) u.findClass("EditText", 1)).setText("8000");
        u.tap("登录");
        for (int i = 0; i < 100 && !u.shows("我的收藏"); i++) {
            Thread.sleep(50);
            u.run(100);
        }

        u.tap("我的收藏");
        for (int i = 0; i < 100 && !u.shows("Recommended story 1"); i++) {
            Thread.sleep(50);
            u.run(100);
        }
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
        for (int i = 0; i < 100 && u.shows("Recommended story 2"); i++) {
            Thread.sleep(50);
            u.run(100);
        }
        assertFalse(u.shows("Recommended story 2"));
        assertTrue(u.shows("Recommended story 1"));
        assertFalse(ChannelEventRegistry.isFavorite("http://feed.example/a/r2.html"));
        u.stop();
    }
}
