/*
 * Drives the feed client against a FeedServer that serves a data set from test resources. The
 * client's traffic covers channel lists, article pages per channel, single articles by id, and
 * read statistics posted back. serve starts the server and points HttpService.SERVER_PROPERTY at
 * it; tearDown stops it and clears the property. Results arrive through listeners, so the helpers
 * poll for about 5 s while idling the main looper. ArticleManager is cleared before each test so
 * rows from an earlier test don't leak in.
 */
package com.uc.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.uc.base.system.app.AppContextHolder;
import com.uc.common.net.http.comment.RequestManager;
import com.uc.feed.article.ArticleDetailCallback;
import com.uc.feed.article.ArticleLoadListener;
import com.uc.feed.article.ArticleManager;
import com.uc.feed.article.model.FetchResult;
import com.uc.feed.article.stat.ArticleStat;
import com.uc.feed.core.sdk.history.ReadHistory;
import com.uc.feed.sdk.core.channel.CityChannelManager;
import com.uc.feed.sdk.core.data.ChannelListListener;
import com.uc.feed.sdk.core.data.stats.ReadStatsManager;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.feed.sdk.core.net.client.RequestClient;
import com.uc.feed.sdk.core.net.request.ArticleDetailRequest;
import com.uc.net.request.RequestType;
import com.uc.sdk.base.core.net.http.HttpService;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;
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
public class FeedClientTest {
    /**
     * Null until serve runs, which is why tearDown checks it.
     */
    private FeedServer server;

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        ArticleManager.getInstance().clear();
    }

    @After
    public void tearDown() {
        if (server != null) {
            server.stop();
        }
        // Cleared so a later test never reaches a stopped server's address.
        System.clearProperty(HttpService.SERVER_PROPERTY);
    }

    @Test
    public void eachChannelGetsItsOwnArticlesInPagesFromEitherDataSet() throws Exception {
        serve("setA");
        // Each channel reads as id:name:selected, separated by spaces.
        assertEquals("1:News:true 2:Tech:true", channelList());
        assertEquals("n1 n2 n3", load(1, RequestType.NEW));
        // HISTORY adds the next page after the NEW one (n4 n5). Repeating it leaves the same five
        // ids, so no page past the end is added and no row is duplicated.
        assertEquals("n1 n2 n3 n4 n5", load(1, RequestType.HISTORY));
        assertEquals("n1 n2 n3 n4 n5", load(1, RequestType.HISTORY));
        // Channel 2's rows are kept apart from channel 1's.
        assertEquals("t1 t2", load(2, RequestType.NEW));
        server.stop();

        serve("setB");
        assertEquals("7:Local:true 8:Culture:false", channelList());
        assertEquals("l1 l2", load(7, RequestType.NEW));
        assertEquals("l1 l2 l3", load(7, RequestType.HISTORY));
        assertEquals("c1 c2", load(8, RequestType.NEW));
        // Channel 1's rows from setA are still held after switching to setB, because
        // ArticleManager is cleared only in setUp.
        assertEquals("n1 n2 n3 n4 n5", ids(1));
    }

    @Test
    public void readArticlesArePostedOnceAsReadStatistics() throws Exception {
        serve("setA");
        ReadHistory.getInstance().add("n2");
        ReadHistory.getInstance().add("t1");
        ReadStatsManager.getInstance().flush();
        // The second flush must post nothing: the test expects a single POST listing both reads,
        // in the order they were added.
        ReadStatsManager.getInstance().flush();
        List<FeedServer.Post> posts = waitForPosts("/api/v1/stats/read");
        assertEquals(1, posts.size());
        assertEquals("n2", posts.get(0).json().getJSONArray("reads").getJSONObject(0).getString("id"));
        assertEquals("t1", posts.get(0).json().getJSONArray("reads").getJSONObject(1).getString("id"));
    }

    @Test
    public void anArticleLoadedByIdIsFoundAfterwards() throws Exception {
        serve("setA");
        // The request goes through RequestManager instead of ArticleManager.requestArticles. The
        // listener ignores its result, so the test polls findArticle for the stored row.
        RequestManager.getInstance().submit(new ArticleDetailRequest("t2", RequestClient.getDefault(),
                new ArticleDetailCallback(ArticleManager.getInstance(), new ArticleLoadListener() {
                    @Override
                    public void onArticlesLoaded(long channelId, FetchResult result) {
                    }
                })));
        for (int i = 0; i < 500 && ArticleManager.getInstance().findArticle("t2") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("t2", ((ArticleItem) ArticleManager.getInstance().findArticle("t2")).getContent().title);
    }

    @Test
    public void aChannelTheServerDoesNotKnowOrAServerDownFailsAndKeepsNoRows() throws Exception {
        serve("setA");
        ArticleStat stat = new ArticleStat();
        // endTime carries the channel id, as in load; 99 is a channel that setA doesn't list.
        stat.endTime = 99L;
        FetchResult result = fetch(stat);
        assertFalse(result.enabled);
        assertEquals(404, result.mErrorCode);
        // A failed page adds no rows for that channel.
        assertEquals(0, ArticleManager.getInstance().getArticleCount(99L));

        // The property still names the stopped server, so the request fails to connect.
        server.stop();
        stat = new ArticleStat();
        stat.endTime = 1L;
        assertFalse(fetch(stat).enabled);

        // An address that no connection can be opened for fails the same way.
        System.setProperty(HttpService.SERVER_PROPERTY, "feed.example/");
        assertFalse(fetch(stat).enabled);
    }

    /**
     * The data set is a directory under /feed/ on the test classpath.
     */
    private void serve(String set) throws Exception {
        server = FeedServer.start(0, new File(getClass().getResource("/feed/" + set).toURI()));
        System.setProperty(HttpService.SERVER_PROPERTY, server.getUrl("feed.example"));
    }

    private String channelList() throws Exception {
        final List<Object> lists = new ArrayList<Object>();
        CityChannelManager.getInstance().loadChannelList(new ChannelListListener() {
            @Override
            public void onChannelListLoaded(List channels) {
                lists.add(channels);
            }
        });
        // Exactly one callback is expected; a second list would fail waitFor's count.
        waitFor(lists, 1);
        StringBuilder sb = new StringBuilder();
        for (Object obj : (List) lists.get(0)) {
            ChannelItem channel = (ChannelItem) obj;
            sb.append(sb.length() > 0 ? " " : "").append(channel.id).append(':').append(channel.name).append(':').append(channel.selected);
        }
        return sb.toString();
    }

    private String load(long channelId, RequestType kind) throws Exception {
        ArticleStat stat = new ArticleStat();
        stat.endTime = channelId;
        stat.kind = kind;
        // A page that fails ends the test here, before any ids are read.
        assertTrue(fetch(stat).enabled);
        return ids(channelId);
    }

    /** Requests the stat's page and waits for its result. */
    private static FetchResult fetch(ArticleStat stat) throws InterruptedException {
        // The list collects results from the listener's thread; fetch returns the first once
        // waitFor sees it.
        final List<Object> results = new ArrayList<Object>();
        ArticleManager.getInstance().requestArticles(stat, new ArticleLoadListener() {
            @Override
            public void onArticlesLoaded(long id, FetchResult result) {
                results.add(result);
            }
        });
        waitFor(results, 1);
        return (FetchResult) results.get(0);
    }

    /**
     * Reads the rows ArticleManager holds for the channel, in index order, without a request.
     */
    private static String ids(long channelId) {
        StringBuilder sb = new StringBuilder();
        int count = ArticleManager.getInstance().getArticleCount(channelId);
        for (int i = 0; i < count; i++) {
            sb.append(i > 0 ? " " : "").append(ArticleManager.getInstance().getArticle(channelId, i).getId());
        }
        return sb.toString();
    }

    /**
     * Polls up to 500 times 10 ms, idling the main looper each round because listeners deliver
     * there. It then asserts the exact count, so a late extra result fails too.
     */
    private static void waitFor(List<Object> results, int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, results.size());
    }

    private List<FeedServer.Post> waitForPosts(String path) throws InterruptedException {
        for (int i = 0; i < 500 && server.getPosts(path).isEmpty(); i++) {
            Thread.sleep(10);
        }
        // This function doesn't idle the main looper. After the first post shows, the extra 100 ms
        // lets a duplicate post arrive, so the caller's size check can see it.
        Thread.sleep(100);
        return server.getPosts(path);
    }
}
