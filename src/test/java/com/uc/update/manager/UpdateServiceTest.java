/*
 * Runs the update service against a local FeedServer on stubs/feed-data. Before each test, five
 * singletons are dropped by reflection, and ConfigDispatcher's server property is pointed at the
 * server's cd/ path. mainServer wires one UpdateServer, its handlers and listeners. initUpdate
 * enqueues an init request and blocks on the queue that resultListener fills. Tests check the
 * error code and handler state, the state rebuilt from storage after singletons are dropped again,
 * and UpdateManager.isInitNeeded.
 */
package com.uc.update.manager;

import android.app.Application;

import com.uc.base.system.app.AppContextHolder;
import com.uc.config.CloudConfig;
import com.uc.config.ConfigStore;
import com.uc.infoflow.yunos.base.stat.OtherAppScanManager;
import com.uc.stubs.feedserver.FeedServer;
import com.uc.update.UpdateListener;
import com.uc.update.UpdateResult;
import com.uc.update.UpdateTypes;
import com.uc.update.dispatch.ConfigDispatcher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The update service against the stand-in server (stubs/feed-data: cd/1.json, us.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpdateServiceTest {
    private FeedServer server;
    /**
     * Hands results from whatever thread calls onUpdate to the test thread's poll. With room for
     * 4, add throws if more arrive unread.
     */
    private final BlockingQueue<UpdateResult> results = new ArrayBlockingQueue<UpdateResult>(4);
    private final UpdateListener resultListener = new UpdateListener() {
        @Override
        public void onUpdate(UpdateResult result) {
            results.add(result);
        }
    };

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        // Clears in-memory instances left by an earlier test; only the fields are nulled, not
        // anything stored.
        recreate(UpdateManager.class, "instance");
        recreate(ParamManager.class, "instance");
        recreate(ResListManager.class, "instance");
        recreate(OtherAppScanManager.class, "sInstance");
        recreate(ConfigDispatcher.class, "instance");
        server = FeedServer.start(0, new File("stubs/feed-data"));
        // The dispatcher's requests go to the cd/ path of this test's server.
        System.setProperty(ConfigDispatcher.SERVER_PROPERTY, server.getUrl("feed.example") + "cd/");
    }

    @After
    public void tearDown() {
        // The property is cleared so later tests do not reach a stopped server.
        server.stop();
        System.clearProperty(ConfigDispatcher.SERVER_PROPERTY);
    }

    /** Drops a singleton, as a new process would, so the next getInstance builds it from storage. */
    private static void recreate(Class cls, String field) throws Exception {
        Field f = cls.getDeclaredField(field);
        // setAccessible allows the write to the private field, and null is the target because the
        // field is static.
        f.setAccessible(true);
        f.set(null, null);
    }

    /** A main server at url holding version of the app scan list, wired as AppStartup does. */
    private UpdateServer mainServer(String url, String version) {
        UpdateServer main = new UpdateServer();
        main.url = url;
        main.items.put("scan_otherapp_configs", version);
        // Added to ResListManager's server list, as the app's startup does.
        ResListManager.getInstance().serverList.servers.add(main);
        UpdateManager manager = UpdateManager.getInstance();
        // scan_otherapp_configs packages go to OtherAppScanManager and sl_uc_param packages to
        // ParamManager. ResListManager and the test's listener hear every result.
        manager.registerHandler("scan_otherapp_configs", OtherAppScanManager.getInstance());
        manager.registerHandler("sl_uc_param", ParamManager.getInstance());
        manager.addUpdateListener(ResListManager.getInstance());
        manager.addUpdateListener(resultListener);
        return main;
    }

    private UpdateResult initUpdate(UpdateServer main) throws Exception {
        HashMap params = new HashMap();
        params.put("server", main);
        params.put("server_type", "0");
        params.put("items", main.items);
        params.put("update_type", "init");
        // Only the first result is awaited, for up to 10 s; a null result fails the test with "no
        // update result".
        UpdateManager.getInstance().taskQueue.enqueue(UpdateManager.buildRequest(main.url, 1, params));
        UpdateResult result = results.poll(10, TimeUnit.SECONDS);
        assertTrue("no update result", result != null);
        return result;
    }

    @Test
    public void fetchedPackageReachesItsHandlerAndIsKept() throws Exception {
        UpdateServer main = mainServer("/us", "0");
        // Error 0 means success, and the fetched scan list maps com.example.reader to 1.
        assertEquals(0, initUpdate(main).error);
        assertEquals("1", OtherAppScanManager.getInstance().getAppId("com.example.reader"));
        assertTrue("a package without handler is kept in the store", ConfigStore.exists("reslist"));

        // Polls up to 100 × 50 ms, 5 s in all, until the package is in ConfigStore, leaving early
        // once it exists.
        for (int i = 0; i < 100 && !ConfigStore.exists("scan_otherapp_configs"); i++) {
            Thread.sleep(50);
        }
        // Dropping both singletons makes the next getInstance rebuild from storage. The app id and
        // the server's stored version 1 must both survive.
        recreate(OtherAppScanManager.class, "sInstance");
        recreate(ResListManager.class, "instance");
        assertEquals("1", OtherAppScanManager.getInstance().getAppId("com.example.reader"));
        assertEquals("1", ResListManager.getInstance().getServer().items.get("scan_otherapp_configs"));
        assertTrue(!UpdateManager.isInitNeeded());
    }

    @Test
    public void failedFetchChangesNothing() throws Exception {
        UpdateServer main = mainServer("/no-such-update", "0");
        // A path with no update answers -1, and the version stays 0, so init is still needed.
        assertEquals(-1, initUpdate(main).error);
        assertNull(OtherAppScanManager.getInstance().getAppId("com.example.reader"));
        assertEquals("0", main.items.get("scan_otherapp_configs"));
        assertTrue(UpdateManager.isInitNeeded());
    }

    @Test
    public void changedCloudParamReachesItsListenerOnceAndOutlivesTheStore() throws Exception {
        final List<String> heard = new ArrayList<String>();
        ParamManager.getInstance().register("info_flow_article_update_time", new ParamChangeListener() {
            @Override
            public boolean onParamChanged(ParamType type, String name, String value) {
                heard.add(name + "=" + value);
                // Each change is recorded as name=value.
                return false;
            }
        });
        UpdateServer main = mainServer("/us", "0");
        initUpdate(main);
        // Two init updates with the same data, yet the listener hears 30 only once.
        initUpdate(main);
        assertEquals("[info_flow_article_update_time=30]", heard.toString());
        recreate(ParamManager.class, "instance");
        // With ParamManager dropped, CloudConfig still returns 30, so the value was persisted
        // beyond the in-memory instance.
        assertEquals(30, CloudConfig.getInt("info_flow_article_update_time"));
    }

    @Test
    public void serverConfigComesFromTheConfiguredServer() throws Exception {
        ConfigDispatcher.getInstance().register(UpdateTypes.US_SERVER_CONFIG, resultListener);
        ConfigDispatcher.getInstance().request(UpdateTypes.US_SERVER_CONFIG);
        UpdateResult result = results.poll(10, TimeUnit.SECONDS);
        // The dispatcher's result holds a HashMap whose us_srv_url_https is /us, fetched from the
        // cd/ path; cd_recycle is stored as 24.
        assertEquals("/us", ((HashMap) result.mData).get("us_srv_url_https"));
        assertEquals(24, CloudConfig.getInt("cd_recycle"));
    }
}
