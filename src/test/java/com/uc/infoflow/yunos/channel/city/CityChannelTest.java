/*
 * Drives the running app through an AppUser to open the City channel, then scrolls its list step
 * by step. At each step it records every card type it meets, together with that card's visible
 * texts, and keeps the first view found of each clickable part. After the scrolling it clicks the
 * kept parts one by one and reads the URL of the web page each opens. It then checks the up-vote
 * count and the posted vote body, and finally scrolls back up to check where the header sits. The
 * field user is shared with tearDown, which stops the app even when an assertion fails midway.
 */
package com.uc.infoflow.yunos.channel.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.uc.infoflow.yunos.AppUser;
import com.uc.webview.export.WebView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The City channel as a user meets it: the located city (locate.json) heads its news, and a
 * finger's scroll down the list brings the cards its data makes, each with its data; a tap on a
 * card's part opens what its data names, and the humorous card's up-vote is posted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CityChannelTest {
    /**
     * Held in a field rather than a local so that tearDown can stop the app after a failed
     * assertion; it stays null if start throws.
     */
    private AppUser user;

    @After
    public void tearDown() {
        // The null check covers a test that failed before AppUser.start returned.
        if (user != null) {
            user.stop();
        }
    }

    @Test
    public void cityHeadsItsNewsAndTheListShowsEachCardItsDataMakesWhoseTapsOpenWhatItNames() throws Exception {
        user = AppUser.start(null);
        user.tap("City");
        assertTrue(waitFor("City news 1"));
        View header = user.findClass("ListHeaderView", 0);
        assertNotNull(header);
        // The header has one visible text, so the list's toString is the city name in brackets.
        assertEquals("[杭州]", texts(header).toString());
        assertTrue(user.shows("City news 1"));

        // Filled in pairs: a card class name, then the string of its visible texts, so each later
        // check looks for "Name, [texts]" inside the list's toString.
        List<String> seen = new ArrayList<String>();
        // First view seen of each part, in insertion order; later sightings are ignored, so the
        // views clicked below are the ones found first.
        Map<String, View> parts = new LinkedHashMap<String, View>();
        // At most 14 scroll steps; it stops early once all six card types are recorded, since each
        // adds two entries (6 × 2 = 12).
        for (int i = 0; i < 14 && seen.size() < 12; i++) {
            for (String card : new String[]{"SingleSportLiveCard", "DoubleSportLiveCard", "RankCard", "CountDownCard", "ListCard", "HumorousCardItem"}) {
                View v = user.findClass(card, 0);
                if (v != null && !seen.contains(card)) {
                    seen.add(card);
                    seen.add(texts(v).toString());
                }
            }
            for (String part : new String[]{"SingleSportLiveView", "LiveMatchView", "RankCardView", "OlympicItemView", "TitleContainer", "CountButton"}) {
                View v = user.findClass(part, 0);
                if (v != null && !parts.containsKey(part)) {
                    parts.put(part, v);
                }
            }
            // A 140-pixel upward drag, which moves the list further down.
            user.swipe(160, 330, 160, 190);
            // Waits up to 20 short rounds for the next page, ending as soon as the humorous card
            // or the no-more footer shows.
            for (int k = 0; k < 20 && user.findClass("HumorousCardItem", 0) == null && user.find("没有更多了") == null; k++) {
                Thread.sleep(50);
                user.run(100);
            }
        }
        String all = seen.toString();
        assertTrue(all, all.contains("SingleSportLiveCard, [Hangzhou FC vs Beijing FC, Hangzhou FC, Beijing FC, 2, 1, 进行中]"));
        assertTrue(all, all.contains("DoubleSportLiveCard, [Shanghai FC"));
        assertTrue(all, all.contains("RankCard, [Medal table"));
        assertTrue(all, all.contains("CountDownCard, [距the Games开幕还有"));
        assertTrue(all, all.contains("ListCard, [Games highlights, Swimming, Diving, Running]"));
        assertTrue(all, all.contains("HumorousCardItem, [A funny picture, 12, 2]"));

        List<String> opened = new ArrayList<String>();
        // Each click runs the looper for 2.5 seconds and records the page's URL, or null if no
        // page opened; back is pressed only when a page opened, so a click that opened nothing
        // does not leave the list.
        for (String part : new String[]{"SingleSportLiveView", "LiveMatchView", "RankCardView", "OlympicItemView", "TitleContainer"}) {
            parts.get(part).performClick();
            user.run(2500);
            View page = user.findClass("CustomWebView", 0);
            opened.add(page == null ? null : ((WebView) page).getUrl());
            if (page != null) {
                user.back();
            }
        }
        assertEquals("[http://feed.example/a/live1.html, http://feed.example/a/live2a.html, http://feed.example/a/rank1.html, "
                + "http://feed.example/a/olym2a.html, http://feed.example/a/joke1.html]", opened.toString());
        // The humorous card showed 12; one click makes it 13, and the vote goes out
        // asynchronously, hence the 30-second wait on the server's recorded posts.
        parts.get("CountButton").performClick();
        user.run(2000);
        assertEquals("[13]", texts(parts.get("CountButton")).toString());
        for (long end = System.currentTimeMillis() + 30000; user.posts("/stats/vote").isEmpty() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            user.run(100);
        }
        String vote = user.posts("/stats/vote").get(0).body;
        assertEquals("{\"id\":\"joke1\",\"type\":2,\"action\":1,\"primary\":13,\"secondary\":2}", vote);

        // Back at the top after the loads, the city heads the list once, right under the tabs.
        for (int i = 0; i < 16; i++) {
            // Sixteen 140-pixel downward drags, more than the at most 14 upward ones, so the list
            // is surely back at its top.
            user.swipe(160, 190, 160, 330);
        }
        assertEquals(0, user.findClass("ListHeaderView", 0).getTop());
    }

    /** Runs the looper until the text shows (the feed server answers on its own threads). */
    private boolean waitFor(String text) throws InterruptedException {
        // Each round sleeps 50 ms so the server's threads can answer, then runs the looper for 100
        // ms; after 30 seconds it stops and returns the last check.
        for (long end = System.currentTimeMillis() + 30000; !user.shows(text) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            user.run(100);
        }
        return user.shows(text);
    }

    private static List<String> texts(View v) {
        List<String> out = new ArrayList<String>();
        collect(v, out);
        return out;
    }

    /**
     * Depth-first; a view that is not VISIBLE is skipped with its whole subtree, and non-empty
     * TextView texts are added in child order.
     */
    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}
