package com.uc.infoflow.yunos.channel.widget.card;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;

import com.analytics.sdk.core.StatLog;
import com.uc.infoflow.yunos.AppUser;
import com.uc.infoflow.yunos.channel.view.TitleTextView;
import com.uc.infoflow.yunos.channel.widget.cardlist.ItemView;
import com.uc.infoflow.yunos.channel.widget.download.BaseCard;
import com.uc.webview.export.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.util.function.BooleanSupplier;

/**
 * The cards of the home list as a reader uses them: a tap opens the item in the article window,
 * a card's delete button offers "not interested", which takes the card away.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeCardsTest {

    @Test
    public void aTapOpensTheCardsItemAndNotInterestedTakesTheCardAway() throws Exception {
        AppUser u = AppUser.start(null);
        String[][] cards = {
                {"Recommended story 1", "http://feed.example/a/r1.html"},
                {"Recommended story 2", "http://feed.example/a/r2.html"},
                {"A special", "http://feed.example/s/1.html"},
                {"Special member", "http://feed.example/a/s1m1.html"},
        };
        for (String[] card : cards) {
            settle(u);
            scrollTo(u, card[0]);
            u.tap(card[0]);
            assertTrue(card[0], until(u, () -> openedUrl(u) != null));
            assertEquals(card[0], card[1], openedUrl(u));
            u.back();
            assertTrue("back closes the article window", until(u, () -> u.findClass("CustomWebView", 0) == null));
            assertNotNull("back shows the home list", u.findClass("ChannelPanel", 0));
        }

        // The special's own delete button, then a plain card's (in its footer).
        settle(u);
        scrollTo(u, "A special");
        u.tapClass("DeleteButton", 0);
        u.tap("不感兴趣");
        // The whole special goes: its head, its member and its foot.
        assertTrue(until(u, () -> !u.shows("A special")));
        assertFalse(u.shows("Special member"));
        View button = shownDeleteButton(u);
        String title = titleOf(button);
        u.tap(button);
        u.tap("不感兴趣");
        assertTrue(title, until(u, () -> !u.shows(title)));
        // What the code reports of it goes to the statistics client.
        String stats = new String(Files.readAllBytes(StatLog.getLogFile().toPath()), "UTF-8");
        assertTrue(stats.contains("\"ev_ac\":\"dislike_ck\""));
        u.stop();
    }

    /** Runs the app until the list's refresh on coming back is over (its header closed). */
    private static void settle(AppUser u) throws InterruptedException {
        until(u, () -> u.findClass("PullWeatherView", 0) == null || u.findClass("PullWeatherView", 0).getScrollY() == 0);
    }

    /**
     * Runs the app until the condition holds, at most 30 s of real time (the feed server answers
     * on threads of its own); tells whether it holds.
     */
    private static boolean until(AppUser u, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            u.run(100);
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    /**
     * A refresh on coming back may put rows (newer articles, the app's first-use guide card) above
     * the one wanted, or the list may have moved: the reader scrolls to it, up or down.
     */
    private static void scrollTo(AppUser u, String title) {
        ItemView list = (ItemView) u.findClass("ItemView", 0);
        for (int i = 0; i < 6 && !wholly(u.find(title), list); i++) {
            View row = u.find(title);
            int[] at = new int[2];
            int[] listAt = new int[2];
            if (row != null) {
                row.getLocationInWindow(at);
                list.getLocationInWindow(listAt);
            }
            // Above the list's top, or out of it with the list scrolled down: the reader drags down.
            if (row != null ? at[1] < listAt[1] : list.getFirstVisiblePosition() > 0) {
                u.swipe(160, 200, 160, 300);
            } else {
                u.swipe(160, 300, 160, 200);
            }
        }
    }

    private static boolean wholly(View view, View list) {
        if (view == null) {
            return false;
        }
        int[] at = new int[2];
        int[] listAt = new int[2];
        view.getLocationInWindow(at);
        list.getLocationInWindow(listAt);
        return at[1] >= listAt[1] && at[1] + view.getHeight() <= listAt[1] + list.getHeight();
    }

    /** A plain card's delete button that lies wholly within its list on screen. */
    private static View shownDeleteButton(AppUser u) {
        for (int i = 0; u.findClass("DeleteImageButton", i) != null; i++) {
            View button = u.findClass("DeleteImageButton", i);
            View list = button;
            while (!(list instanceof ItemView)) {
                list = (View) list.getParent();
            }
            int[] at = new int[2];
            int[] listAt = new int[2];
            button.getLocationInWindow(at);
            list.getLocationInWindow(listAt);
            if (at[0] >= listAt[0] && at[0] + button.getWidth() <= listAt[0] + list.getWidth()
                    && at[1] >= listAt[1] && at[1] + button.getHeight() <= listAt[1] + list.getHeight()) {
                return button;
            }
        }
        throw new AssertionError("no card's delete button shows");
    }

    /** The title of the card the view sits in. */
    private static String titleOf(View view) {
        while (!(view instanceof BaseCard)) {
            view = (View) view.getParent();
        }
        return ((TitleTextView) find((ViewGroup) view, TitleTextView.class)).getText().toString();
    }

    private static View find(ViewGroup group, Class<?> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = type.isInstance(child) ? child : child instanceof ViewGroup ? find((ViewGroup) child, type) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static String openedUrl(AppUser u) {
        WebView web = (WebView) u.findClass("CustomWebView", 0);
        return web == null ? null : shadowOf((android.webkit.WebView) web.getCoreView()).getLastLoadedUrl();
    }
}
