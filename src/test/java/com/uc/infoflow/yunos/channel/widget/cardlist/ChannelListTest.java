/*
 * Starts a FeedServer stub on the data folder /feed/setA, points HttpService at it through a
 * system property, loads pages of articles through the ArticleManager singleton, and checks that
 * an ItemView fed by a CardListAdapter shows them. Its footer must ask for the next page once and
 * then stay quiet while loading, and once the mode is NO_MORE, reaching the bottom asks for
 * nothing. The manager is cleared before each test; the server is stopped and the property removed
 * after it.
 */
package com.uc.infoflow.yunos.channel.widget.cardlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.uc.base.system.app.AppContextHolder;
import com.uc.feed.article.ArticleLoadListener;
import com.uc.feed.article.ArticleManager;
import com.uc.feed.article.model.FetchResult;
import com.uc.feed.article.stat.ArticleStat;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.channel.widget.card.TextCard;
import com.uc.net.request.RequestType;
import com.uc.sdk.base.core.net.http.HttpService;
import com.uc.stubs.feedserver.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelListTest {
    private FeedServer server;
    /**
     * One entry per event the list sends, its id and the LOAD_NEW value joined by a space.
     */
    private final List<Object> asked = new ArrayList<Object>();

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ThemeManager.init(app);
        // Clearing the singleton keeps articles loaded by earlier tests out of this list.
        ArticleManager.getInstance().clear();
        server = FeedServer.start(0, new File(getClass().getResource("/feed/setA").toURI()));
        // Set only after the server is running, since its URL comes from the started server.
        System.setProperty(HttpService.SERVER_PROPERTY, server.getUrl("feed.example"));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(HttpService.SERVER_PROPERTY);
    }

    @Test
    public void theListShowsTheLoadedArticlesAndItsFooterAsksForTheNextPage() throws Exception {
        load(RequestType.NEW);
        ItemView list = new ItemView(RuntimeEnvironment.getApplication(), (id, data, result) -> {
            asked.add(id + " " + data.get(EventKeys.LOAD_NEW));
            return true;
        });
        CardListAdapter adapter = new CardListAdapter(list, 1L);
        list.setAdapter(adapter);
        // titles reports article ids, so this is the first page in order.
        assertEquals("n1 n2 n3", titles(list));

        // A footer click sends event 23 with LOAD_NEW false and puts the footer into LOADING.
        list.footerView.performClick();
        assertEquals("23 false", asked.get(0));
        assertEquals(ListFooterMode.LOADING, list.getMode());
        // A second click while LOADING must not send another request, so asked keeps one entry.
        list.footerView.performClick();
        assertEquals(1, asked.size());

        load(RequestType.HISTORY);
        // The HISTORY load appends n4 and n5, which show only once the adapter is told its data
        // changed.
        adapter.notifyDataSetChanged();
        list.setMode(ListFooterMode.NO_MORE);
        assertEquals("n1 n2 n3 n4 n5", titles(list));
        // In NO_MORE mode, reaching the bottom asks for no further page.
        list.onReachBottom();
        assertEquals(1, asked.size());
    }

    /**
     * Measures and lays the list out at 480 by 4000 so the rows get created, then joins the
     * article ids of the TextCard children only, skipping the footer and any other views.
     */
    private static String titles(ItemView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof TextCard) {
                TextCard card = (TextCard) list.getChildAt(i);
                sb.append(sb.length() > 0 ? " " : "").append(card.getArticle().getId());
            }
        }
        return sb.toString();
    }

    /**
     * Requests a page of the given kind and waits for the listener, polling up to 500 times with a
     * 10 ms sleep and an idle of the main looper, so callbacks posted there run.
     */
    private static void load(RequestType kind) throws Exception {
        final List<Object> results = new ArrayList<Object>();
        ArticleStat stat = new ArticleStat();
        stat.endTime = 1L;
        stat.kind = kind;
        ArticleManager.getInstance().requestArticles(stat, new ArticleLoadListener() {
            @Override
            public void onArticlesLoaded(long id, FetchResult result) {
                results.add(result);
            }
        });
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If no result came within the polls, get(0) throws IndexOutOfBoundsException instead of
        // the test going on.
        assertTrue(((FetchResult) results.get(0)).enabled);
    }
}
