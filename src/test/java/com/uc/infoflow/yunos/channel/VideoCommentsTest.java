package com.uc.infoflow.yunos.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.uc.webview.export.WebView;
import com.uc.infoflow.yunos.AppUser;
import com.uc.infoflow.yunos.business.account.AccountManager2;
import com.uc.infoflow.yunos.channel.widget.download.pull.PullListHeader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The comments of a video as a user opens them from its card: the video over its comment page,
 * the comment input, and sign-in (WeChat) asked of a reader who is not signed in, after which the
 * comment page is back.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoCommentsTest {

    @Test
    public void aVideosCommentsOpenOverItsCardWithTheCommentInput() throws Exception {
        AppUser u = AppUser.start(null);
        u.tap("视频");
        for (int i = 0; i < 60 && u.findClass("VideoCardView", 0) == null; i++) {
            u.run(500);
        }
        u.tapClass("CommentCountView", 0);
        assertNotNull(u.findClass("VideoItemView", 0));
        String page = ((WebView) u.findClass("CustomWebView", 0)).getUrl();
        assertEquals("http://feed.example/a/v1.html?id=v1&ignore_video=1&from_comments=1", page);

        u.tap("写评论…");
        assertNotNull(u.findClass("CommentInputBar", 0));
        u.type("Nice video");
        u.tap("发送");
        // A reader who is not signed in is asked to sign in before the comment goes out.
        assertNotNull(u.findClass("LoginWindow", 0));
        u.tapId(10002);
        for (int i = 0; i < 60 && (!AccountManager2.getInstance().isLoggedIn() || u.findClass("LoginWindow", 0) != null); i++) {
            u.run(500);
        }
        assertTrue(AccountManager2.getInstance().isLoggedIn());
        assertNull(u.findClass("LoginWindow", 0));
        assertNotNull(u.findClass("VideoItemView", 0));

        // Back on the list, the refresh that the tab starts as it shows again gets its answer and
        // the loading header closes.
        for (int i = 0; i < 3 && u.findClass("VideoItemView", 0) != null; i++) {
            u.back();
        }
        PullListHeader list = (PullListHeader) u.findClass("PullWeatherView", 0);
        for (int i = 0; i < 60 && (list.mState != PullListHeader.STATE_IDLE || list.getScrollY() != 0); i++) {
            u.run(500);
        }
        assertEquals(0, list.getScrollY());
        u.stop();
    }
}
