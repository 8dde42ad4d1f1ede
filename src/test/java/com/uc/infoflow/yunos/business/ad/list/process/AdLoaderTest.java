/*
 * Runs the ad loader and the ad stat manager against a local stub feed server. Each test starts a
 * fresh server in setUp and stops it in tearDown. The configure helper points the ad endpoint and
 * slot at that server, and the server's recorded posts show which requests went out. The splash
 * test fetches once from the network, checks the stored copy, then has a second loader read that
 * copy. The batch test hands url lists to submitUrls and checks the all-sent flag. submit waits on
 * the main looper for the callback.
 */
package com.uc.infoflow.yunos.business.ad.list.process;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.uc.base.system.app.AppContextHolder;
import com.uc.infoflow.yunos.base.stat.AdStatManager;
import com.uc.infoflow.yunos.base.stat.model.AdUrlItem;
import com.uc.infoflow.yunos.business.launch.AdCacheFiles;
import com.uc.infoflow.yunos.business.launch.LaunchConstants;
import com.uc.infoflow.yunos.business.model.afp.AfpCreative;
import com.uc.infoflow.yunos.business.util.AdLoadOptions;
import com.uc.infoflow.yunos.business.util.StorageType;
import com.uc.stubs.feedserver.FeedServer;
import com.uc.update.manager.ParamManager;
import com.uc.update.manager.ParamType;
import com.sun.net.httpserver.HttpExchange;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdLoaderTest {
    private FeedServer server;

    @Before
    public void setUp() throws Exception {
        // The app context must be set before any loader or manager touches storage or settings.
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // The server is built over the stub feed data directory, and its url is what configure
        // hands to the app.
        server = FeedServer.start(0, new File("stubs/feed-data"));
    }

    @After
    public void tearDown() {
        // Stopping here lets the next test start its own server with no posts recorded.
        server.stop();
    }

    /** As AdReporter.preloadAds asks: from the server whatever is stored. */
    private static AdLoadOptions fromServer() {
        // Both the primary and the secondary storage are the network, so nothing already stored
        // can answer the request.
        AdLoadOptions options = new AdLoadOptions();
        options.primaryStorage = StorageType.NETWORK_SERVER;
        options.secondaryStorage = StorageType.NETWORK_SERVER;
        return options;
    }

    private void configure(String slot) {
        Map params = new HashMap();
        // The ad endpoint is the stub server's url with the path afp/ad appended. Its posts are
        // read back under /afp/ad.
        params.put("afp_server_url", server.getUrl("feed.example") + "afp/ad");
        params.put("afp_slot_0", slot);
        // The values go in as CD params. An empty slot, as in the second test, must lead to no
        // request at all.
        ParamManager.getInstance().update(ParamType.CD, params);
    }

    @Test
    public void splashAdIsFetchedForItsSlotStoredAndLaterServedFromTheStore() throws Exception {
        configure("splash");
        AdLoader loader = new AdLoader();
        loader.loadAd(LaunchConstants.launchSourceValue, fromServer(), null);
        // The loop waits up to about 5 s (500 × 10 ms). Each pass idles the main looper so that
        // callbacks posted to it can run.
        for (int i = 0; i < 500 && loader.cachedResponse == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertNotNull(loader.cachedResponse);
        // The first post to the ad endpoint must name the configured slot in its slot_id field.
        assertEquals("splash", server.getPosts("/afp/ad").get(0).json().getString("slot_id"));
        AfpCreative shown = AdListUtil.pickAd(AdListUtil.getAdList(loader.cachedResponse, false), new AdLoadOptions());
        assertEquals("spring", shown.adId);
        // The fetched response must also have been written to the persistent response file, or the
        // second loader below would find nothing.
        assertTrue(AdCacheFiles.loadCache("afp_persist_file_response.json").contains("spring"));

        AdLoadOptions stored = new AdLoadOptions();
        stored.primaryStorage = StorageType.PERSISTENCE;
        stored.secondaryStorage = StorageType.MEMORY_HEAP;
        AdLoader later = new AdLoader();
        // The second loader reads persistence first, then memory. One idle is enough because no
        // network wait is involved.
        later.loadAd(LaunchConstants.launchSourceValue, stored, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("spring", AdListUtil.pickAd(AdListUtil.getAdList(later.cachedResponse, false), stored).adId);
        // There is still exactly one post, so the second answer came from the store and not from
        // the server.
        assertEquals(1, server.getPosts("/afp/ad").size());
    }

    @Test
    public void withoutAConfiguredSlotOrRegistrationNothingIsAsked() throws Exception {
        // With an empty slot, neither the launch source nor an unknown source may produce a
        // request.
        configure("");
        AdLoader loader = new AdLoader();
        loader.loadAd(LaunchConstants.launchSourceValue, fromServer(), null);
        loader.loadAd("1_unknown_0", fromServer(), null);
        // The sleep gives any background request time to reach the server before the posts are
        // checked.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(server.getPosts("/afp/ad").isEmpty());
        assertNull(loader.cachedResponse);
    }

    /** An ad's exposure url handed in as a batch of its own (as VisibleAdsTask does). */
    @Test
    public void aBatchOfAdUrlsTellsWhetherAllGotThrough() throws Exception {
        final int[] shown = {0};
        // The handler counts each hit on /track/show and answers 200 with a JSON status of 0. Any
        // other track path gets no handler.
        server.handle("/track/show", (HttpExchange exchange) -> {
            shown[0]++;
            byte[] body = "{\"status\":0}".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        assertEquals(Boolean.TRUE, submit(server.getUrl("feed.example") + "track/show?ad=spring"));
        assertEquals(Boolean.FALSE, submit(server.getUrl("feed.example") + "track/none?ad=spring"));
        // An item without a url is refused before any request.
        assertEquals(Boolean.FALSE, submit(""));
        // A refused item after a sent or a failed one is counted as failed, and the batch goes on.
        String show = server.getUrl("feed.example") + "track/show?ad=spring";
        // show, empty, show gives FALSE, yet both show urls are still requested.
        assertEquals(Boolean.FALSE, submit(show, "", show));
        // A failed url, an empty one and a good one: only the last hits the handler.
        assertEquals(Boolean.FALSE, submit(server.getUrl("feed.example") + "track/none?ad=spring", "", show));
        // The count is 1 from the single good url, 2 from the first mixed batch and 1 from the
        // second mixed batch, which makes 4.
        assertEquals(4, shown[0]);
    }

    /**
     * Wraps each url in an AdUrlItem and submits them all as one batch. It returns the first
     * allSent value the callback reports.
     */
    private Boolean submit(String... urls) throws Exception {
        List<AdUrlItem> items = new ArrayList<AdUrlItem>();
        for (String url : urls) {
            AdUrlItem item = new AdUrlItem();
            item.url = url;
            items.add(item);
        }
        final List<Boolean> results = new ArrayList<Boolean>();
        AdStatManager.getInstance().submitUrls(items, (allSent, failed) -> results.add(allSent));
        // The callback is polled for up to about 5 s, and the main looper is idled each time.
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // If no callback came, it returns null, so the caller's TRUE or FALSE assertion fails
        // instead of hanging.
        return results.isEmpty() ? null : results.get(0);
    }
}
