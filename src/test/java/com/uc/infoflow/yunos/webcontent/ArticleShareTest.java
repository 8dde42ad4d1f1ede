/*
 * Exercises both share paths of an article's panel. The page title is fed to the web view's chrome
 * client first, because the system share's text and title extras are built from it. The WeChat
 * friends path is checked by its toast and by the panel closing. The 更多 path is checked through
 * the Intent that Robolectric records as the next started activity.
 */
package com.uc.infoflow.yunos.webcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.uc.infoflow.yunos.AppUser;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWebView;

/**
 * Share, the article tool bar's last item: the share panel shows its platforms; WeChat friends
 * hands the page to the WeChat stand-in, which answers that it was sent; more hands its title and
 * link to the system's share.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleShareTest {
    private AppUser user;

    @After
    public void tearDown() {
        if (user != null) {
            user.stop();
        }
    }

    @Test
    public void theSharePanelHandsThePageToWeChatOrTheSystemShare() throws Exception {
        user = AppUser.start(null);
        Article.openFromHome(user, "Recommended story 1");
        ShadowWebView page = Article.page(user);
        page.getWebChromeClient().onReceivedTitle(null, "Recommended story 1");

        // The second IconItem on the tool bar opens the share panel.
        user.tapClass("IconItem", 1);
        assertTrue(user.shows("微信好友"));
        assertTrue(user.shows("更多"));
        user.tap("微信好友");
        Article.until(user, () -> "分享成功".equals(Article.toast()));
        assertEquals("分享成功", Article.toast());
        // The panel has closed after the share.
        assertFalse(user.shows("微信好友"));

        // Opened again because the first share closed it.
        user.tapClass("IconItem", 1);
        user.tap("更多");
        // peekNextStartedActivity leaves the Intent in place, so getNextStartedActivity can still
        // take it on the next line.
        Article.until(user, () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent shared = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(shared);
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertEquals("Recommended story 1", shared.getStringExtra("title"));
        // The text is passed as the failure message so a mismatch prints it. It must contain the
        // title and end with the article's url.
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).contains("Recommended story 1"));
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT), shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("http://feed.example/a/r1.html"));
    }
}
