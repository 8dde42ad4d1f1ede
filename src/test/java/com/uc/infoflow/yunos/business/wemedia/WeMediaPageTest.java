package com.uc.infoflow.yunos.business.wemedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.uc.infoflow.yunos.AppUser;
import com.uc.infoflow.yunos.business.wemedia.core.ComponentsProvider;
import com.uc.webview.export.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * A we-media's page as a reader reaches it from the subscribe tab: its articles, its profile,
 * following it and unfollowing it (the server told, the subscribe list changed).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WeMediaPageTest {
    private AppUser user;

    @After
    public void stop() {
        if (user != null) {
            user.stop();
        }
    }

    @Test
    public void pagesShowTheirArticlesAndProfileAndFollowAndUnfollow() throws Exception {
        user = AppUser.start(null);
        user.tap("订阅");
        assertTrue(SubscribeTabTest.waitFor(user, "关注"));
        user.tap("关注");
        assertTrue(SubscribeTabTest.waitFor(user, "已关注"));
        // Not followed yet, 美食日记 opens on its profile, whose button follows it.
        user.tap("美食日记");
        assertTrue(SubscribeTabTest.waitFor(user, "food@media.example"));
        user.swipe(160, 400, 160, 100);
        user.tap("关注");
        assertEquals(1, SubscribeTabTest.postsTo(user, "/wemedia/wemedias/wm_food/follow"));
        user.back();
        user.tap("首页");
        user.tap("订阅");

        // A page's first tab loads its messages: the second article is only there.
        assertTrue(SubscribeTabTest.waitFor(user, "美食日记"));
        user.tap("美食日记");
        assertTrue(SubscribeTabTest.waitFor(user, "红烧肉的火候"));
        user.back();
        user.tap("科技前沿");
        assertTrue(SubscribeTabTest.waitFor(user, "芯片工艺简史"));
        // The avatar and name of the title bar open the profile; its back button closes it.
        user.tap("科技前沿");
        assertTrue(SubscribeTabTest.waitFor(user, "tech@media.example"));
        user.tapClass("TitleBarButton", 0);
        assertFalse(user.shows("tech@media.example"));

        // Unfollowing from the page's menu closes the page and drops the account from the list.
        user.tapId(90011);
        user.tap("取消关注");
        for (int i = 0; i < 300 && user.shows("科技前沿"); i++) {
            user.run(100);
            Thread.sleep(100);
        }
        assertEquals(1, SubscribeTabTest.postsTo(user, "/wemedia/wemedias/wm_tech/unfollow"));
        assertFalse(user.shows("科技前沿"));
        assertTrue(user.shows("美食日记"));

        // A page's letter button asks a reader who has not signed in to sign in first.
        user.tap("美食日记");
        assertTrue(SubscribeTabTest.waitFor(user, "红烧肉的火候"));
        user.tapClass("UnreadDotImageView", 0);
        assertTrue(SubscribeTabTest.waitFor(user, "登录"));

        // Unfollowing the last account empties the list: the rank shows again.
        user.back();
        user.tapId(90011);
        user.tap("取消关注");
        assertEquals(1, SubscribeTabTest.postsTo(user, "/wemedia/wemedias/wm_food/unfollow"));
        assertTrue(SubscribeTabTest.waitFor(user, "新一代芯片发布"));
        assertNull(user.findClass("WemediaSubscribeItemView", 0));

        // An open article hears of a follow as wemedia.onFollow, with the keys a page reads.
        user.controller.newIntent(new Intent().putExtra("startupType", "openUrl").putExtra("url", "http://feed.example/a/r1.html"));
        user.run(2000);
        WebView page = (WebView) user.findClass("CustomWebView", 0);
        ComponentsProvider.getComponents().getDataStore().updateFollowState("wm_tech", true);
        String script = "";
        // The server's answer comes on another thread, in real time.
        for (int i = 0; i < 150 && !script.contains("wemedia.onFollow"); i++) {
            user.run(100);
            Thread.sleep(100);
            script = String.valueOf(shadowOf((android.webkit.WebView) page.getCoreView()).getLastEvaluatedJavascript());
        }
        assertTrue(script, script.contains("\"wemedia.onFollow\"") && script.contains("\"wm_id\":\"wm_tech\"")
                && script.contains("\"is_followed\":\"1\""));
    }
}
