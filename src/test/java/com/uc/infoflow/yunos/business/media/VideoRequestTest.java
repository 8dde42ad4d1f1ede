/*
 * Tests how MediaRequester turns an episode page into playback information, using a local feed
 * server whose video endpoint is stored in ParamManager under "v_flvcd_url". Each test wraps a
 * page URL in a VideoItem2, sends a SELECT_EPISODES request and pumps the main looper until a
 * listener answers. The test then reads the fields that the listener has filled. The endpoint must
 * be set before any request, because the requester takes its address from that parameter. The
 * cases are a good answer, a preload cache hit, quality limited by device memory, an unknown page,
 * an unreadable answer and the layout of the request body.
 */
package com.uc.infoflow.yunos.business.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.uc.base.secure.EncryptHelper;
import com.uc.base.system.app.AppContextHolder;
import com.uc.infoflow.yunos.business.media.mediaplayer.ItemListener;
import com.uc.infoflow.yunos.business.media.mediaplayer.PlayAction;
import com.uc.infoflow.yunos.business.media.mediaplayer.PlaySpec;
import com.uc.infoflow.yunos.business.media.mediaplayer.VideoItem2;
import com.uc.infoflow.yunos.business.media.mediaplayer.data.PlaybackInfo;
import com.uc.infoflow.yunos.business.media.mediaplayer.data.Quality;
import com.uc.infoflow.yunos.business.media.preload.PreloadCache;
import com.uc.infoflow.yunos.business.media.preload.PreloadController;
import com.uc.infoflow.yunos.business.media.preload.PreloadEntry;
import com.uc.infoflow.yunos.business.media.preload.PreloadState;
import com.uc.infoflow.yunos.business.media.protocol.FlvRequest;
import com.uc.infoflow.yunos.business.media.request.MediaRequester;
import com.uc.stubs.feedserver.FeedServer;
import com.uc.stubs.feedserver.VideoServer;
import com.uc.update.manager.ParamManager;
import com.uc.update.manager.ParamType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoRequestTest {
    private FeedServer server;
    private PlaySpec answered;
    private PlaybackInfo info;
    /**
     * Starts at -100, which differs from the states the tests assert, so a test can tell a
     * reported state from one that never arrived.
     */
    private int code = -100;

    /**
     * Both callbacks set answered, so either one ends the wait in waitFor; only onItemModeChanged
     * fills info, so info stays null when the requester reports just a state.
     */
    private final ItemListener listener = new ItemListener() {
        @Override
        public void onItemChanged(PlaySpec spec, int state) {
            answered = spec;
            code = state;
        }

        @Override
        public void onItemModeChanged(PlaySpec spec, PlaybackInfo playbackInfo) {
            answered = spec;
            info = playbackInfo;
        }
    };

    @Before
    public void setUp() throws Exception {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        server = FeedServer.start(0, "stubs/feed-data");
        String url = VideoServer.attach(server, "feed.example");
        // The requester sends to whatever address this parameter holds; the preload test later
        // points it at a dead address to prove that the server is not used.
        ParamManager.getInstance().update(ParamType.CD, Collections.singletonMap("v_flvcd_url", url));
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * The one-argument form uses the shared listener with state 0 and blocks until an answer
     * arrives; the three-argument form only sends, for callers that wait on something else.
     */
    private void request(String pageUrl) {
        request(pageUrl, listener, 0);
        waitFor(listener);
    }

    private void request(String pageUrl, ItemListener listener, int state) {
        VideoItem2 task = new VideoItem2();
        task.episodeKey = pageUrl;
        MediaRequester.getInstance().sendRequest(PlayAction.SELECT_EPISODES, task, listener, 1, state);
    }

    /**
     * Polls at most 100 rounds, each advancing the main looper 50 ms and sleeping 20 ms of real
     * time so that the network thread can post its answer; it stops as soon as answered is set, or
     * on interrupt.
     */
    private void waitFor(ItemListener listener) {
        for (int i = 0; i < 100 && answered == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
    }

    @Test
    public void aPageIsAskedForItsPlayAddressesAndTheAnswerGivesTheSourceWithItsHeaders() {
        request("http://feed.example/a/v1.html?id=v1");
        assertNotNull(info);
        assertEquals("Video 1", answered.title);
        assertEquals("http://media.example/v/v1_normal.mp4", info.currentUrl());
        assertEquals("http://feed.example/a/v1.html?id=v1", info.playlist.cache.get("Referer"));
        assertTrue(info.tags.contains(Quality.normal));
    }

    /**
     * An entry is put into the singleton preload cache in PRELOADING state, and the answer is
     * routed to the cache's own listener so that the entry is filled from the server. A second
     * request must then succeed with the server address broken.
     */
    @Test
    public void aPreloadedAnswerServesTheNextRequestOfThePageWithoutTheServer() {
        String page = "http://feed.example/a/v1.html?id=v1";
        PreloadCache cache = PreloadController.getInstance().preloadCache;
        PreloadEntry entry = new PreloadEntry(cache, (byte) 0);
        entry.state = PreloadState.PRELOADING;
        cache.entriesByUrl.put(page, entry);
        request(page, cache.listener, PlaySpec.defaultAction);
        // The cache listener, not the test listener, receives this answer, so answered stays null
        // and the loop waits on the entry reaching FINISH instead.
        for (int i = 0; i < 100 && entry.state != PreloadState.FINISH; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                break;
            }
        }
        assertEquals("http://media.example/v/v1_normal.mp4", cache.getPreloadedPlayer(page).currentUrl());

        // From here the endpoint cannot answer, so the URL checked below can only come from the
        // preloaded entry.
        ParamManager.getInstance().update(ParamType.CD, Collections.singletonMap("v_flvcd_url", "http://127.0.0.1:9/"));
        request(page);
        assertEquals("http://media.example/v/v1_normal.mp4", info.currentUrl());
        // PreloadController is a singleton, so the entry is removed to keep it from serving pages
        // in later tests.
        cache.entriesByUrl.remove(page);
    }

    @Test
    public void theHighQualityIsOfferedOnlyToADeviceWithTheMemoryForIt() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = 512L * 1024 * 1024;
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setMemoryInfo(memory);
        request("http://feed.example/a/v1.html?id=v1");
        assertTrue(info.tags.contains(Quality.normal));
        assertFalse(info.tags.contains(Quality.high));

        memory.totalMem = 4096L * 1024 * 1024;
        shadowOf(manager).setMemoryInfo(memory);
        // Without this reset, answered still holds the first reply and waitFor would return before
        // the second request is answered.
        answered = null;
        request("http://feed.example/a/v1.html?id=v1");
        assertTrue(info.tags.contains(Quality.high));
    }

    @Test
    public void aPageTheServerDoesNotKnowIsReportedWithItsCode() {
        request("http://feed.example/a/unknown.html");
        assertNull(info);
        assertEquals(1, code);
    }

    @Test
    public void anAnswerThatCannotBeReadIsReportedAsNoSource() {
        // The handler returns a 16-byte zero header followed by an encrypted message holding a
        // numeric quality field; the requester reports state 1 and never delivers playback info.
        server.handle("/video/bad", exchange -> {
            byte[] answer = EncryptHelper.encrypt(new byte[] {0x18, 0x01}); // a quality given as a number
            byte[] bytes = new byte[16 + answer.length];
            System.arraycopy(answer, 0, bytes, 16, answer.length);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        ParamManager.getInstance().update(ParamType.CD, Collections.singletonMap("v_flvcd_url", server.getUrl("feed.example") + "video/bad"));
        request("http://feed.example/a/v1.html?id=v1");
        assertNull(info);
        assertEquals(1, code);
    }

    /**
     * The body is a 16-byte header followed by the encrypted FlvRequest; the request carries
     * videoKey, not videoId, as its page URL, along with the quality's name.
     */
    @Test
    public void theRequestBodyIsTheHeaderAndTheEncryptedRequestForTheVideoKeyInTheAskedQuality() {
        PlaySpec spec = new PlaySpec();
        spec.category = com.uc.infoflow.yunos.business.media.mediaplayer.RequestType.FLV;
        spec.videoId = "http://feed.example/a/v1.html?id=v1";
        spec.videoKey = "v1";
        spec.quality = Quality.high;
        byte[] body = MediaRequester.buildRequestBody(spec);
        assertEquals(31, body[2]);
        byte[] encrypted = new byte[body.length - 16];
        System.arraycopy(body, 16, encrypted, 0, encrypted.length);
        FlvRequest sent = new FlvRequest();
        assertTrue(sent.parseFrom(EncryptHelper.decrypt(encrypted)));
        assertEquals("v1", sent.pageUrl.toString());
        assertEquals("high", sent.qualityName.toString());
    }
}
