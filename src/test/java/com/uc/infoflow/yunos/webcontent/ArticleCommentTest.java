/*
 * Drives an article's comment flow through AppUser and checks both the screen and the posts the
 * feed server recorded under /r1 at each step. The steps must run in this order: an empty send,
 * then a typed send while signed out, then sign-in, then a second send that reuses the draft kept
 * across sign-in. The shared user field is stopped in tearDown.
 */
package com.uc.infoflow.yunos.webcontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.uc.infoflow.yunos.AppUser;
import com.uc.infoflow.yunos.business.account.AccountManager2;
import com.uc.stubs.feedserver.FeedServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

/**
 * A comment on an article opened from the home list: an empty one does nothing, one written while
 * signed out opens sign-in, and once signed in it goes to the server and the app says so.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleCommentTest {
    /**
     * Kept in a field rather than a local so tearDown can stop the app even when an assertion
     * fails partway through the test.
     */
    private AppUser user;

    @After
    public void tearDown() {
        // Null when AppUser.start threw before the field was assigned, so there is nothing to
        // stop.
        if (user != null) {
            user.stop();
        }
    }

    @Test
    public void aCommentOpensSignInThenGoesToTheServer() throws Exception {
        user = AppUser.start(null);
        Article.openFromHome(user, "Recommended story 1");
        assertEquals("http://feed.example/a/r1.html", Article.window().webContainer.url);

        user.tap("写评论…");
        // Sending with an empty field leaves the comment input open and opens no LoginWindow, as
        // the next two checks show.
        user.tap("发送");
        assertTrue(user.shows("发送"));
        assertNull(user.findClass("LoginWindow", 0));
        user.type("A first comment");
        // The same send with text while signed out now opens the LoginWindow and posts nothing to
        // /r1.
        user.tap("发送");
        assertNotNull(user.findClass("LoginWindow", 0));
        assertTrue(user.posts("/r1").isEmpty());

        Article.signIn(user);
        // Signing in returns to the same article instead of leaving the user on another page.
        assertEquals("http://feed.example/a/r1.html", Article.window().webContainer.url);
        user.tap("写评论…");
        // The typed text survives sign-in, so the send below needs no retyping.
        assertTrue(user.shows("A first comment"));
        user.tap("发送");
        // The server's posts are read only after the app shows 评论成功, so the post has been answered
        // before it is checked.
        Article.until(user, () -> "评论成功".equals(Article.toast()));
        assertNull(user.findClass("LoginWindow", 0));
        List<FeedServer.Post> posts = user.posts("/r1");
        assertEquals(1, posts.size());
        assertEquals("A first comment", posts.get(0).json().getString("content"));
        // The post carries the uid of the account that has just signed in, not a value the test
        // supplies.
        assertEquals(AccountManager2.getInstance().getCurrentAccount().mUid, posts.get(0).json().getString("uid"));
        assertEquals("评论成功", Article.toast());
    }
}
