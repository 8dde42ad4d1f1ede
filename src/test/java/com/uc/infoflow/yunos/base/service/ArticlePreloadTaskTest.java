/*
 * Serves a temporary directory holding one page, a1.html, through the feed server, then runs
 * preload tasks directly on the test thread against the AppServices cache store. Counting from the
 * store's counter as it stands before the runs, two preloads of a1 must add exactly one entry.
 * That entry holds the page's bytes, and channel 100 must get a timestamp. A preload of a page the
 * directory lacks must add nothing.
 */
package com.uc.infoflow.yunos.base.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.uc.base.system.app.AppContextHolder;
import com.uc.infoflow.yunos.base.services.AppServices;
import com.uc.infoflow.yunos.base.services.cache.CacheStore;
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
import java.io.FileOutputStream;
import java.nio.file.Files;

/**
 * Preloading an article's page ahead of a click: the page is kept in the page cache once, with
 * its channel's time; a page that can't be loaded is not kept.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ArticlePreloadTaskTest {
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // A fresh temporary directory per test is the server's whole content; any other path, such
        // as missing.html, has no file there.
        File data = Files.createTempDirectory("pages").toFile();
        FileOutputStream out = new FileOutputStream(new File(data, "a1.html"));
        out.write("<html>article</html>".getBytes("UTF-8"));
        out.close();
        server = FeedServer.start(0, data);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private ArticleItem article(String id, String path) {
        ArticleItem item = new ArticleItem();
        item.setId(id);
        item.setChannelId(100L);
        // The page url is the server's url plus the file name, so preloading fetches from the
        // local server.
        item.setUrl(server.getUrl("feed.example") + path);
        return item;
    }

    @Test
    public void aPageIsKeptOnceWithItsChannelsTimeAndAFailedLoadIsNot() throws Exception {
        AppServices services = AppServices.getInstance();
        CacheStore cache = services.cacheStore;
        // Counts from the current value, since the store belongs to the AppServices instance and
        // may already hold entries.
        int before = cache.counter.get();
        ArticleItem item = article("a1", "a1.html");
        new ArticlePreloadTask(services, item).run();
        // The second run for the same item must not store the page again.
        new ArticlePreloadTask(services, item).run();
        assertEquals(before + 1, cache.counter.get());
        assertEquals("<html>article</html>", new String(Files.readAllBytes(cache.entries.get(item.getPageUrl()).toPath()), "UTF-8"));
        assertTrue(cache.getTimestamp(100L) > 0L);

        ArticleItem missing = article("a2", "missing.html");
        new ArticlePreloadTask(services, missing).run();
        assertFalse(cache.contains(missing.getPageUrl()));
        assertEquals(before + 1, cache.counter.get());
    }
}
