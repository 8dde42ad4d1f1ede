package com.uc.infoflow.yunos.business.wemedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.uc.infoflow.yunos.AppUser;
import com.uc.infoflow.yunos.business.wemedia.subscribe.WemediaSubscribeItemView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The subscribe tab (top tab 订阅) of a new reader: the rank while nothing is followed, following
 * from it, then the list of the followed we-media with their latest articles. The app keeps its
 * state in static singletons, so the class starts it once.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubscribeTabTest {
    private AppUser user;

    @After
    public void stop() {
        if (user != null) {
            user.stop();
        }
    }

    /**
     * Runs the app until the text shows: the answers of the stand-in come on other threads, in
     * real time, whatever the looper's clock says.
     */
    static boolean waitFor(AppUser user, String text) throws InterruptedException {
        for (int i = 0; i < 150 && !user.shows(text); i++) {
            user.run(100);
            Thread.sleep(100);
        }
        return user.shows(text);
    }

    /** The POSTs of that path the stand-in got, waiting up to 30 s for the first. */
    static int postsTo(AppUser user, String path) throws InterruptedException {
        for (int i = 0; i < 300 && user.posts(path).isEmpty(); i++) {
            user.run(100);
            Thread.sleep(100);
        }
        return user.posts(path).size();
    }

    @Test
    public void rankFollowsAndTheListShowsTheFollowedWithTheirLatestArticles() throws Exception {
        user = AppUser.start(null);
        user.tap("订阅");
        // The rank came encrypted (enc=1) and was decrypted: names, introductions, hot articles.
        assertTrue(waitFor(user, "家常菜的做法与故事"));
        assertTrue(user.shows("新一代芯片发布"));
        user.tap("关注");
        // The follow holds: the end of the request is not taken for its cancel.
        assertTrue(waitFor(user, "已关注"));
        assertEquals(1, postsTo(user, "/wemedia/wemedias/wm_tech/follow"));

        // Back on the tab, the list shows the followed account, its unread count (both of its
        // messages) and the newest message's article.
        user.tap("首页");
        user.tap("订阅");
        assertTrue(waitFor(user, "科技前沿"));
        WemediaSubscribeItemView entry = (WemediaSubscribeItemView) user.findClass("WemediaSubscribeItemView", 0);
        assertEquals("科技前沿", entry.nameView.getText().toString());
        assertEquals("2", entry.redTipsView.getText().toString());
        // The badge is tall enough to show its count.
        assertTrue(entry.redTipsView.getHeight() >= entry.redTipsView.getTextSize());
        assertTrue(user.shows("新一代芯片发布"));
        assertFalse(user.shows("美食日记"));

        // The page of adding subscriptions has its own title.
        user.tap("+ 订阅");
        assertTrue(waitFor(user, "添加订阅"));
        assertFalse(user.shows("图集推荐"));
    }
}
