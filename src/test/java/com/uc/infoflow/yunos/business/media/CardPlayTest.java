package com.uc.infoflow.yunos.business.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.uc.framework.AbstractController;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageIds;
import com.uc.framework.core.Environment;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CardPlayTest {

    /** A card showing the player view it is given. */
    static final class Card implements PlayerViewCallback {
        View shown;
        boolean stopped;

        @Override
        public void onViewAttached(View view) {
            shown = view;
        }

        @Override
        public void onStop() {
            stopped = true;
        }

        @Override
        public void onEvent(int type, Object data) {
        }

        @Override
        public void onRelease() {
        }
    }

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

    @Test
    public void aCardsPlayRequestReachesThePlayerAndItsViewComesBackToTheCard() {
        MessageDispatcher dispatcher = new MessageDispatcher();
        Player player = new Player(new Environment(RuntimeEnvironment.getApplication(), dispatcher, null));
        VideoPlayerManager manager = VideoPlayerManager.getInstance();
        manager.dispatcher = dispatcher;
        Card first = new Card();
        Card second = new Card();

        assertTrue(manager.setPlayerViewCallback(first));
        manager.playVideo(new ArticleItem(), "a1", "http://feed.example/a/v1.html", "Video 1", false, true, 3);
        assertEquals("http://feed.example/a/v1.html", player.request.getString("pageUrl"));
        assertEquals("a1", player.request.getString("videoId"));
        assertTrue(player.request.getBoolean("showShare"));
        assertSame(player.layout, first.shown);

        manager.setPlayerViewCallback(second);
        assertTrue(first.stopped);
        assertFalse(manager.setPlayerViewCallback(null));
        manager.playVideo(new ArticleItem(), "a2", "http://feed.example/a/v2.html", "Video 2", false, false, 3);
        assertSame(player.layout, second.shown);
    }
}
