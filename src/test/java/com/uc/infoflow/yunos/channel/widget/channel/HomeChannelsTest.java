package com.uc.infoflow.yunos.channel.widget.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.TextView;

import com.analytics.sdk.core.StatLog;
import com.sun.net.httpserver.HttpExchange;
import com.uc.base.system.app.AppContextHolder;
import com.uc.feed.sdk.core.channel.CityChannelManager;
import com.uc.feed.sdk.core.data.ChannelListListener;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.AppUser;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.view.TitleTextView;
import com.uc.infoflow.yunos.channel.widget.cardlist.ItemView;
import com.uc.infoflow.yunos.channel.widget.cardlist.ListFooterMode;
import com.uc.infoflow.yunos.channel.widget.channel.tabbar.TabTitleView;
import com.uc.infoflow.yunos.channel.widget.textanim.AnimatedTextView;
import com.uc.settings.SettingFlags;
import com.uc.stubs.feedserver.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The home's channels as a reader uses them: switching channels by tab and by swipe, pulling for
 * newer articles, scrolling for older ones, the home's tab tapped again, and editing the channels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeChannelsTest {
    /** The channel pages the app asked the feed server for, path and query. */
    private final List<String> asked = Collections.synchronizedList(new ArrayList<String>());

    @Test
    public void channelsSwitchRefreshLoadMoreAndKeepTheReadersChoice() throws Exception {
        AppUser u = AppUser.start(null);
        FeedServer plain = FeedServer.start(0, "stubs/feed-data");
        recordChannelRequests(u, plain);
        final ChannelPanel panel = (ChannelPanel) u.findClass("ChannelPanel", 0);
        assertEquals("the tabs leave out Sports, which is not selected", "Recommend City Tech", tabs(u));

        u.tap("Tech");
        assertTrue(until(u, () -> panel.getCurrentTabId() == 1001L && u.shows("Tech story 1")));
        assertTrue(asked.toString(), asked("/api/v1/channels/1001/articles?method=new"));

        // A pull asks for newer articles; the open header tells how many came, then closes, and
        // they stay on top of the list.
        final View page = panel.getCurrentTabView();
        assertTrue(until(u, () -> settled(page)));
        asked.clear();
        pull(160, 130, 420);
        assertTrue(until(u, () -> headerOf(page).thirdLine != null));
        assertTrue(asked.toString(), asked("/api/v1/channels/1001/articles?method=new&auto=0&ftime=1699999940000"));
        assertEquals("为您推荐了2条新内容", headerOf(page).thirdLine);
        assertTrue(((View) headerOf(page).getParent()).getScrollY() < 0);
        assertTrue(until(u, () -> ((View) headerOf(page).getParent()).getScrollY() == 0));
        assertEquals("[Newer tech story 1, Newer tech story 2, Tech story 1]", titles(page, 3));
        // A second pull finds nothing newer: the header says so and the list stays.
        assertTrue(until(u, () -> settled(page)));
        pull(160, 130, 420);
        assertTrue(until(u, () -> headerOf(page).thirdLine != null));
        assertEquals("暂无更新，休息一会儿", headerOf(page).thirdLine);
        assertTrue(until(u, () -> ((View) headerOf(page).getParent()).getScrollY() == 0));
        assertEquals("[Newer tech story 1, Newer tech story 2, Tech story 1]", titles(page, 3));

        u.swipe(40, 250, 280, 250);
        assertTrue(asked.toString(), until(u, () -> panel.getCurrentTabId() == 200L && u.shows("City news 1")));

        // Scrolled to its end, the list asks for older pages until the server has none.
        u.tap("Recommend");
        final ItemView list = ((ChannelContainer) panel.getCurrentTabView()).mainListView;
        for (int i = 0; i < 8 && !u.shows("没有更多了"); i++) {
            u.swipe(160, 330, 160, 130);
            until(u, () -> list.getMode() != ListFooterMode.LOADING);
        }
        assertTrue(asked.toString(), asked("/api/v1/channels/100/articles?method=his"));
        assertTrue(u.shows("没有更多了"));
        // Read down to its 15th row, Recommend takes the interest card in at its next load (the
        // last, empty page of older ones): the list shows it at its end.
        assertTrue(u.findClass("InterestCardView", 0) != null);

        // Back from an article, the list is where the reader left it and asks for nothing.
        u.swipe(160, 150, 160, 300);
        assertTrue(u.shows("Recommended story 11"));
        final ItemView read = ((ChannelContainer) panel.getCurrentTabView()).mainListView;
        int place = read.getFirstVisiblePosition();
        asked.clear();
        u.tap("Recommended story 9");
        assertTrue(until(u, () -> u.findClass("CustomWebView", 0) != null));
        u.back();
        assertTrue(until(u, () -> u.findClass("CustomWebView", 0) == null));
        u.run(2000);
        assertEquals(place, read.getFirstVisiblePosition());
        assertTrue(asked.toString(), asked.isEmpty());
        // 首页, the tab already shown, tapped again takes the list back to its top.
        assertTrue(place > 0);
        u.tap("首页");
        assertTrue(until(u, () -> read.getFirstVisiblePosition() == 0));
        u.tap("Tech");
        assertTrue(until(u, () -> panel.getCurrentTabId() == 1001L));
        // Tech, opened after those drags, still refreshes on a pull.
        asked.clear();
        pull(160, 130, 420);
        assertTrue(asked.toString(), until(u, () -> asked("/api/v1/channels/1001/articles?method=new&auto=0")));

        // Channel edit: a long press for edit mode, a tap drops City, one puts Sports in, the
        // close button saves; the statistics name the channels added and removed.
        u.tapId(1);
        u.longTap("Tech");
        u.tap("Tech");
        u.tap("City");
        u.tap("Sports");
        u.tapId(16);
        assertTrue(until(u, () -> "Recommend Tech Sports".equals(tabs(u))));
        String stats = new String(Files.readAllBytes(StatLog.getLogFile().toPath()), "UTF-8");
        assertTrue(stats, stats.contains("\"add\":\"[1002]\"") && stats.contains("\"del\":\"[200]\""));
        // Kept for the next start, when the server's list is read again.
        assertEquals("200", u.activity().getSharedPreferences(SettingFlags.PREFS_NAME, Context.MODE_PRIVATE)
                .getString("channel_ids_a", null));
        final List<String> reloaded = Collections.synchronizedList(new ArrayList<String>());
        CityChannelManager.getInstance().loadChannelList(new ChannelListListener() {
            @Override
            public void onChannelListLoaded(List channels) {
                for (Object channel : channels) {
                    reloaded.add(((ChannelItem) channel).name + (((ChannelItem) channel).selected ? "+" : "-"));
                }
            }
        });
        assertTrue(until(u, () -> !reloaded.isEmpty()));
        assertEquals("[Recommend+, City-, Tech+, Sports+]", reloaded.toString());

        // Outside edit mode a tap on a channel opens it.
        u.tapId(1);
        u.tap("Tech");
        assertTrue(until(u, () -> panel.getCurrentTabId() == 1001L && !u.shows("频道管理")));
        plain.stop();
        u.stop();
    }

    @Test
    public void aPageLetGoOfLeavesItsListWithoutAdapter() {
        Context app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ThemeManager.init(app);
        ChannelItem channel = new ChannelItem();
        channel.id = 1001L;
        channel.name = "Tech";
        ChannelContainer page = new ChannelContainer(app, 0, channel, 0, (id, data, result) -> false);
        ItemView list = page.mainListView;

        page.release();

        assertEquals(null, ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter());
    }

    @Test
    public void aPagesTabStateChangeGoesToTheHomeOnce() {
        Context app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ThemeManager.init(app);
        final List<Integer> home = new ArrayList<Integer>();
        ChannelContainer page = new ChannelContainer(app, 0, new ChannelItem(), 0, (id, data, result) -> home.add(id));

        assertTrue(page.handleAction(332, EventBundle.obtain().put(EventKeys.VISIBLE, true), null));

        assertEquals(Collections.singletonList(332), home);
    }

    /**
     * Runs the app until the condition holds, at most 30 s of real time (the servers answer on
     * threads of their own); tells whether it holds.
     */
    private static boolean until(AppUser u, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000L;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            u.run(100);
            Thread.sleep(10);
        }
        return condition.getAsBoolean();
    }

    /** Whether the page's header is closed and says nothing (a load's tip is gone). */
    private static boolean settled(View page) {
        return headerOf(page).thirdLine == null && ((View) headerOf(page).getParent()).getScrollY() == 0;
    }

    /** The titles of the first count cards of the channel's page, top first. */
    private static String titles(View page, int count) {
        List<String> titles = new ArrayList<String>();
        collectTitles(page, titles);
        return titles.subList(0, Math.min(count, titles.size())).toString();
    }

    private static void collectTitles(View view, List<String> titles) {
        if (view instanceof TitleTextView) {
            titles.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTitles(((ViewGroup) view).getChildAt(i), titles);
            }
        }
    }

    /** A finger's pull down the list, let go without waiting. */
    private static void pull(float x, float y1, float y2) {
        long t = SystemClock.uptimeMillis();
        View top = AppUser.roots().get(AppUser.roots().size() - 1);
        top.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y1, 0));
        for (int k = 1; k <= 10; k++) {
            top.dispatchTouchEvent(MotionEvent.obtain(t, t + k * 16, MotionEvent.ACTION_MOVE, x, y1 + (y2 - y1) * k / 10, 0));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        top.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x, y2, 0));
    }

    private boolean asked(String start) {
        synchronized (asked) {
            for (String request : asked) {
                if (request.startsWith(start)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Channel pages are answered by a second server on the same data; each request is noted. */
    private void recordChannelRequests(AppUser u, final FeedServer plain) {
        u.server.handle("/api/v1/channels/", (HttpExchange exchange) -> {
            String request = exchange.getRequestURI().getRawPath()
                    + (exchange.getRequestURI().getRawQuery() == null ? "" : "?" + exchange.getRequestURI().getRawQuery());
            asked.add(request);
            HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + plain.getPort() + request).openConnection();
            byte[] body = connection.getInputStream().readAllBytes();
            exchange.sendResponseHeaders(connection.getResponseCode(), body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
    }

    private static String tabs(AppUser u) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; u.findClass("TabTitleView", i) != null; i++) {
            TabTitleView tab = (TabTitleView) u.findClass("TabTitleView", i);
            names.append(names.length() > 0 ? " " : "").append(((TextView) tab.getChildAt(0)).getText());
        }
        return names.toString();
    }

    private static AnimatedTextView headerOf(View view) {
        if (view instanceof AnimatedTextView) {
            return (AnimatedTextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                AnimatedTextView found = headerOf(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
