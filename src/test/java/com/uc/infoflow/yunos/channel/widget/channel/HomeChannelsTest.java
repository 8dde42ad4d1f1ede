package com.uc.infoflow.yunos.channel.widget.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.uc.feed.sdk.core.channel.CityChannelManager;
import com.uc.feed.sdk.core.data.ChannelListListener;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.infoflow.yunos.AppUser;
import com.uc.infoflow.yunos.channel.widget.cardlist.ItemView;
import com.uc.infoflow.yunos.channel.widget.cardlist.ListFooterMode;
import com.uc.infoflow.yunos.channel.widget.channel.tabbar.TabTitleView;
import com.uc.infoflow.yunos.channel.widget.textanim.AnimatedTextView;
import com.uc.settings.SettingFlags;
import com.uc.stubs.feedserver.FeedServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The home's channels as a reader uses them: switching channels by tab and by swipe, pulling for
 * newer articles, scrolling for older ones, and editing the channels.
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
        ChannelPanel panel = (ChannelPanel) u.findClass("ChannelPanel", 0);
        assertEquals("the tabs leave out Sports, which is not selected", "Recommend City Tech", tabs(u));

        u.tap("Tech");
        assertEquals(1001L, panel.getCurrentTabId());
        assertTrue(waitFor(u, "Tech story 1"));
        assertTrue(asked.toString(), asked("/api/v1/channels/1001/articles?method=new"));

        u.swipe(40, 250, 280, 250);
        assertEquals(200L, panel.getCurrentTabId());
        assertTrue(asked.toString(), waitFor(u, "City news 1"));

        u.tap("Recommend");
        asked.clear();
        pull(160, 130, 420);
        // The open header tells what the server gave, then closes.
        View page = panel.getCurrentTabView();
        for (int i = 0; i < 50 && headerOf(page).thirdLine == null; i++) {
            u.run(100);
        }
        assertTrue(asked.toString(), asked("/api/v1/channels/100/articles?method=new&auto=0"));
        String tip = headerOf(page).thirdLine;
        assertTrue(tip, tip != null && tip.matches("为您推荐了\\d+条新内容"));
        assertTrue(headerOf(page).getParent() instanceof PullWeatherView && ((View) headerOf(page).getParent()).getScrollY() < 0);
        u.run(2000);
        assertEquals(0, ((View) headerOf(page).getParent()).getScrollY());

        // Scrolled to its end, the list asks for older pages until the server has none.
        ItemView list = ((ChannelContainer) panel.getCurrentTabView()).mainListView;
        for (int i = 0; i < 8 && !u.shows("没有更多了"); i++) {
            u.swipe(160, 330, 160, 130);
            for (int j = 0; j < 20 && list.getMode() == ListFooterMode.LOADING; j++) {
                u.run(500);
            }
        }
        assertTrue(asked.toString(), asked("/api/v1/channels/100/articles?method=his"));
        assertTrue(u.shows("没有更多了"));
        assertTrue(u.shows("Recommended story 9"));

        // Channel edit: a long press for edit mode, a tap drops City, the close button saves.
        u.tapId(1);
        u.longTap("Tech");
        u.tap("Tech");
        u.tap("City");
        u.tapId(16);
        u.run(1000);
        assertEquals("Recommend Tech", tabs(u));
        // Kept for the next start, when the server's list is read again.
        assertEquals("200,1002", u.activity().getSharedPreferences(SettingFlags.PREFS_NAME, Context.MODE_PRIVATE)
                .getString("channel_ids_a", null));
        final List<String> reloaded = new ArrayList<String>();
        CityChannelManager.getInstance().loadChannelList(new ChannelListListener() {
            @Override
            public void onChannelListLoaded(List channels) {
                for (Object channel : channels) {
                    reloaded.add(((ChannelItem) channel).name + (((ChannelItem) channel).selected ? "+" : "-"));
                }
            }
        });
        for (int i = 0; i < 40 && reloaded.isEmpty(); i++) {
            u.run(500);
        }
        assertEquals("[Recommend+, City-, Tech+, Sports-]", reloaded.toString());

        // Outside edit mode a tap on a channel opens it.
        u.tapId(1);
        u.tap("Tech");
        u.run(1000);
        assertEquals(1001L, panel.getCurrentTabId());
        assertFalse(u.shows("频道管理"));
        plain.stop();
        u.stop();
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

    /** Runs the app until the text shows, at most 10 s. */
    private static boolean waitFor(AppUser u, String text) {
        for (int i = 0; i < 20 && !u.shows(text); i++) {
            u.run(500);
        }
        return u.shows(text);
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
