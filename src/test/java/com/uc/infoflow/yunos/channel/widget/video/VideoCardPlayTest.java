package com.uc.infoflow.yunos.channel.widget.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.uc.base.system.app.AppContextHolder;
import com.uc.config.Settings;
import com.uc.framework.AbstractController;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageIds;
import com.uc.framework.core.Environment;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.business.media.mediaplayer.control.PlayerState;
import com.uc.infoflow.yunos.channel.city.ChannelEventHandler;
import com.uc.infoflow.yunos.channel.widget.factory.CardFactory;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The video card of a channel list (made by the card factory for a video article): a tap on its
 * cover plays the video inside the card through the channel's handler and the player manager.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCardPlayTest {

    /** The player's side of the play message: answers with its layout. */
    static final class Player extends AbstractController {
        final View layout = new View(RuntimeEnvironment.getApplication());
        Bundle request;

        Player(Environment env) {
            super(env);
            registerMessages(MessageIds.MSG_PLAY_VIDEO, MessageIds.MSG_STOP_VIDEO);
        }

        @Override
        public Object handleMessageSync(Message msg) {
            if (msg.what == MessageIds.MSG_PLAY_VIDEO) {
                request = (Bundle) msg.obj;
                return layout;
            }
            return null;
        }
    }

    /** The setting that turns immersion on (its default) or off. */
    private static final String IMMERSION_SWITCH = "8465F3D44C9714D91F849A871461B2CA";

    private Application app;
    private Player player;
    private ChannelEventHandler channel;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ThemeManager.init(app);
        MessageDispatcher dispatcher = new MessageDispatcher();
        player = new Player(new Environment(app, dispatcher, null));
        VideoPlayerManager.getInstance().dispatcher = dispatcher;
        channel = new ChannelEventHandler(app, dispatcher, new ActionListener() {
            @Override
            public boolean handleAction(int actionId, EventBundle data, EventBundle result) {
                return false;
            }
        });
    }

    @After
    public void tearDown() {
        Settings.setBoolean(IMMERSION_SWITCH, true);
    }

    /** A video article as the feed gives it (style 8, shown by the VIDEO card). */
    private static ArticleItem video(String id) {
        ArticleItem item = new ArticleItem();
        item.setId(id);
        item.getData().styleType = 8;
        item.setChannelId(100L);
        item.getData().title = "Video " + id;
        item.getData().videoId = "vid-" + id;
        item.getData().duration = 125000;
        item.getData().pageUrl = "http://feed.example/v/" + id + ".html";
        return item;
    }

    @Test
    public void aTapOnAFeedVideoCardPlaysItsVideoInTheCard() {
        ArticleItem item = video("v1");
        VideoCardView2 card = (VideoCardView2) CardFactory.createCard(item.getCardType(), app, channel);
        card.bindData(0, item);
        assertFalse(card.videoView.isPlaying());

        card.videoView.performPlayClick();

        assertEquals("v1", player.request.getString("videoId"));
        assertEquals("Video v1", player.request.getString("title"));
        assertTrue(card.videoView.isPlaying());
        assertSame(card.videoView.contentLayer, player.layout.getParent());
    }

    /** Without immersion (its switch off), the card itself shows the end of its video. */
    @Test
    public void theEndOfTheVideoShowsTheEndGuideWhoseReplayPlaysItAgain() {
        Settings.setBoolean(IMMERSION_SWITCH, false);
        ArticleItem item = video("v2");
        VideoCardView2 card = (VideoCardView2) CardFactory.createCard(item.getCardType(), app, channel);
        card.bindData(0, item);
        card.videoView.performPlayClick();
        player.request = null;
        assertEquals(View.GONE, card.guideView.getVisibility());

        PlayerState.getInstance().dispatchBufferPercent(10011);

        assertEquals(View.VISIBLE, card.guideView.getVisibility());
        View replay = ((ViewGroup) card.guideView.getChildAt(0)).getChildAt(1);
        replay.performClick();

        assertEquals(View.GONE, card.guideView.getVisibility());
        assertEquals("v2", player.request.getString("videoId"));
    }
}
