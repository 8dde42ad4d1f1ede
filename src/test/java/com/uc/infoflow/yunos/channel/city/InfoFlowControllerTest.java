/*
 * Tests the info-flow controller against a local FeedServer that serves the files under
 * /feed/setA. The tests cover channel setup and the channel panel, loading a channel's articles,
 * removing an article through the not-interested panel, and the channel-stay statistics across
 * background and foreground. setUp clears the shared ArticleManager, starts the server, passes its
 * address to HttpService through a system property, and then builds a controller on a fresh
 * activity. Asynchronous work is awaited in bounded loops that sleep and then idle the main
 * looper.
 */
package com.uc.infoflow.yunos.channel.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.uc.base.system.app.AppContextHolder;
import com.uc.feed.article.ArticleManager;
import com.uc.feed.sdk.core.model.article.ArticleBase;
import com.uc.feed.sdk.core.model.channel.ChannelItem;
import com.uc.framework.EventIds;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageIds;
import com.uc.framework.core.Environment;
import com.uc.framework.event.Event;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.base.stat.HomeStatReporter;
import com.uc.infoflow.yunos.channel.widget.channel.ChannelPanel;
import com.uc.sdk.base.core.net.http.HttpService;
import com.uc.stubs.feedserver.FeedServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InfoFlowControllerTest {
    private FeedServer server;
    private InfoFlowController controller;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ThemeManager.init(app);
        // ArticleManager is a singleton, so articles left by an earlier test would change the
        // counts asserted here.
        ArticleManager.getInstance().clear();
        server = FeedServer.start(0, new File(getClass().getResource("/feed/setA").toURI()));
        System.setProperty(HttpService.SERVER_PROPERTY, server.getUrl("feed.example"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        controller = new InfoFlowController(new Environment(activity));
    }

    @After
    public void tearDown() {
        server.stop();
        // Cleared so that later tests in the same JVM do not get the address of a stopped server.
        System.clearProperty(HttpService.SERVER_PROPERTY);
    }

    @Test
    public void homeFeedShowsTheChannelListThenLoadsTheArticlesOfAChannel() throws Exception {
        Message init = Message.obtain();
        init.what = MessageIds.INIT_CHANNELS;
        controller.handleMessage(init);
        // Up to 500 rounds of a 10 ms sleep plus a main-looper idle, about five seconds, until the
        // channel view and its list exist; the sleep gives the server time, and the idle runs what
        // was posted to the main thread.
        for (int i = 0; i < 500 && (controller.channelController.mChannelView == null
                || controller.channelController.mChannelView.channelList == null); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Message get = Message.obtain();
        get.what = MessageIds.GET_CHANNEL_VIEW;
        // The synchronous message returns the very panel the controller holds; the setA data gives
        // two channels, with Tech at index 1.
        ChannelPanel panel = (ChannelPanel) controller.handleMessageSync(get);
        assertTrue(panel == controller.channelController.mChannelView);
        assertEquals(2, panel.channelAdapter.getCount());
        assertEquals("Tech", ((ChannelItem) panel.channelList.get(1)).name);

        loadChannelOne();
        // Channel 1 of setA yields three articles.
        assertEquals(3, ArticleManager.getInstance().getArticleCount(1L));
    }

    @Test
    public void notInterestedInACardTakesItOutOfItsList() throws Exception {
        loadChannelOne();
        // The article at index 1 of channel 1, which is the one to be removed.
        ArticleBase second = ArticleManager.getInstance().getArticle(1L, 1);
        final ChannelEventHandler[] handler = new ChannelEventHandler[1];
        // As in the controller, the handler gets back the actions its panel sends upwards.
        ActionListener parent = (id, data, result) -> handler[0].handleAction(id, data, result);
        handler[0] = new ChannelEventHandler(RuntimeEnvironment.getApplication(), MessageDispatcher.getInstance(), parent);
        EventBundle params = EventBundle.obtain();
        params.put(EventKeys.ARTICLE, second);
        params.put(EventKeys.CHANNEL_ID, 1L);
        // The action with id 101 is handled and leaves the handler's panel showing.
        assertTrue(handler[0].handleAction(101, params, null));
        assertTrue(handler[0].mActionHandler.mPanel.isShowing());

        // After the first row is clicked, idling 200 ms lets the dismissal and the removal run,
        // leaving two of the three articles and a list without the chosen one.
        assertTrue(clickRow(handler[0].mActionHandler.mPanel.getWindow().getDecorView()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertFalse(handler[0].mActionHandler.mPanel.isShowing());
        assertEquals(2, ArticleManager.getInstance().getArticleCount(1L));
        assertFalse(ArticleManager.getInstance().getListState(1L).items.contains(second));
    }

    /** Clicks the panel's first row (its tag is the row's id, 0). */
    private static boolean clickRow(View view) {
        // Depth-first; it returns on the first view whose tag is Integer 0 and that has a click
        // listener, so a tagged view without a listener is passed over and its children are
        // searched.
        if (Integer.valueOf(0).equals(view.getTag()) && view.hasOnClickListeners()) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickRow(((ViewGroup) view).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private void loadChannelOne() throws Exception {
        EventBundle params = EventBundle.obtain();
        params.put(EventKeys.CHANNEL_ID, 1L);
        params.put(EventKeys.INDEX, 0);
        params.put(EventKeys.LOAD_NEW, true);
        params.put(EventKeys.AUTO_REFRESH, false);
        // Action 23 with load-new set and no auto-refresh asks for channel 1 from index 0; the
        // loop then waits up to about five seconds for any article to arrive, without failing on
        // its own, and leaves the count checks to the caller.
        assertTrue(controller.handleAction(23, params, null));
        for (int i = 0; i < 500 && ArticleManager.getInstance().getArticleCount(1L) <= 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aChannelStayClosedInTheBackgroundRestartsInTheForeground() {
        HomeStatReporter stats = HomeStatReporter.getInstance();
        stats.setChannelId(2L);
        // setChannelId starts the channel's timing; lastStayTime is set equal to the start time so
        // the two can be compared later.
        assertTrue(stats.channelStartTime > 0L);
        stats.lastStayTime = stats.channelStartTime;

        // Going to the background records a stay and zeroes both times; coming back clears the
        // flag and restarts the timing, with both times equal again.
        controller.onEvent(new Event(EventIds.FOREGROUND_CHANGED, Boolean.FALSE));
        assertTrue(stats.hasChannelStay);
        assertEquals(0L, stats.channelStartTime);
        assertEquals(0L, stats.lastStayTime);

        controller.onEvent(new Event(EventIds.FOREGROUND_CHANGED, Boolean.TRUE));
        assertFalse(stats.hasChannelStay);
        assertTrue(stats.channelStartTime > 0L);
        assertEquals(stats.lastStayTime, stats.channelStartTime);
    }
}
