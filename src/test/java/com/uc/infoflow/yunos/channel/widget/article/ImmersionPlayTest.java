/*
 * Tests the video cards of the immersion page by registering small controllers that answer the
 * play, author and stop messages and keep what they received, so each test can read what the card
 * sent. openPage fills the shared article store with the given video followed by one named v2,
 * shows an ImmersionView in a new activity, and returns the first VideoCardWidget laid out in its
 * list. Each test first sets up the app context and theme, then points VideoPlayerManager at a
 * dispatcher before it opens the page.
 */
package com.uc.infoflow.yunos.channel.widget.article;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.uc.base.system.app.AppContextHolder;
import com.uc.feed.article.StoreHolder;
import com.uc.framework.AbstractController;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageIds;
import com.uc.framework.WindowEventListener;
import com.uc.framework.core.Environment;
import com.uc.framework.resources.ThemeManager;
import com.uc.infoflow.yunos.base.event.ActionListener;
import com.uc.infoflow.yunos.base.event.EventBundle;
import com.uc.infoflow.yunos.base.event.EventKeys;
import com.uc.infoflow.yunos.business.feed.items.CopyableItemData;
import com.uc.infoflow.yunos.business.media.VideoPlayerManager;
import com.uc.infoflow.yunos.channel.widget.video.ImmersionView;
import com.uc.sdk.infoflow.data.model.article.ArticleItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;

/** The immersion page: a tap on a card's play button plays that card's video inside the card. */
@RunWith(RobolectricTestRunner.class)
public class ImmersionPlayTest {

    /** The player's side of the play message: answers with its layout. */
    static final class Player extends AbstractController {
        /**
         * Returned from every synchronous message, so the test can check that the card attached it
         * to its player container.
         */
        final View layout = new View(RuntimeEnvironment.getApplication());
        /**
         * The Bundle from the last synchronous message; it stays null until the card asks to play.
         */
        Bundle request;

        Player(Environment env) {
            super(env);
            // Registers for the play message on the dispatcher given in the environment.
            registerMessages(MessageIds.MSG_PLAY_VIDEO);
        }

        @Override
        public Object handleMessageSync(Message msg) {
            // The cast is unchecked, so a message whose obj is not a Bundle would throw here.
            request = (Bundle) msg.obj;
            return layout;
        }
    }

    private static ArticleItem video(String id) {
        ArticleItem item = new ArticleItem();
        item.setId(id);
        // Both URLs are built from the id, so v1, for example, gets the page v1.html and the
        // single stream v1.mp4.
        item.getData().pageUrl = "http://feed.example/v/" + id + ".html";
        item.getData().videoUrls = Arrays.asList("http://cdn.example/" + id + ".mp4");
        return item;
    }

    /** Opens the immersion page on the store's videos and gives the first video's card. */
    private static VideoCardWidget openPage(ArticleItem first) {
        Application app = RuntimeEnvironment.getApplication();
        // The store is shared, so it is cleared first; the given video then comes first and v2
        // after it.
        StoreHolder.getStore().list.clear();
        StoreHolder.getStore().list.articles.add(first);
        StoreHolder.getStore().list.articles.add(video("v2"));

        ActionListener host = new ActionListener() {
            public boolean handleAction(int actionId, EventBundle data, EventBundle result) {
                return false;
            }
        };
        // The empty window listener and a host that handles nothing leave the card's own handling
        // as the only reaction to its taps.
        ImmersionView page = new ImmersionView(app, new WindowEventListener() {
        }, host, first);
        Robolectric.setupActivity(Activity.class).setContentView(page);
        // Idling 100 ms lets the list lay out its children before they are searched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ListView list = page.contentLayout.listView;
        VideoCardWidget card = null;
        // Takes the first child that is a VideoCardWidget, and fails if none was laid out.
        for (int i = 0; i < list.getChildCount() && card == null; i++) {
            if (list.getChildAt(i) instanceof VideoCardWidget) {
                card = (VideoCardWidget) list.getChildAt(i);
            }
        }
        assertNotNull(card);
        return card;
    }

    @Test
    public void tappingPlayOnACardPlaysItsVideoInThatCard() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ThemeManager.init(app);
        MessageDispatcher dispatcher = new MessageDispatcher();
        Player player = new Player(new Environment(app, dispatcher, null));
        // VideoPlayerManager uses the same dispatcher that Player registered on, so a play message
        // sent through it reaches Player.
        VideoPlayerManager.getInstance().dispatcher = dispatcher;
        VideoCardWidget card = openPage(video("v1"));
        assertFalse(card.cardView.isPlaying());

        card.cardView.playButton.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // The request carries the article id, its page URL and pageFrom 7, and the layout that
        // Player returned ends up inside the card's player container.
        assertEquals("v1", player.request.getString("articleId"));
        assertEquals("http://feed.example/v/v1.html", player.request.getString("pageUrl"));
        assertEquals("7", player.request.getString("pageFrom"));
        assertTrue(card.cardView.isPlaying());
        assertSame(card.cardView.playerContainer, player.layout.getParent());
    }

    @Test
    public void aCardThatFindsThePlayFarBelowMovesItToTheNextCardAndATouchedListPlaysOn() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ThemeManager.init(app);
        // A fresh dispatcher with no controller registered, so no play message gets an answer in
        // this test.
        VideoPlayerManager.getInstance().dispatcher = new MessageDispatcher();
        VideoCardWidget card = openPage(video("v4"));
        ChannelAdapter adapter = (ChannelAdapter) card.eventHandler;
        // The adapter starts idle, so the playing state checked at the end can only come from the
        // two scroll commands.
        adapter.setPlayState(PlayState.STATE_IDLE);

        // The first card, seen at rest while it plays and then unmoved while the play is at the
        // fourth card: it smooth-seeks to the second.
        EventBundle scroll = EventBundle.obtain();
        scroll.put(EventKeys.KEY_PLAY_INDEX, 0);
        scroll.put(EventKeys.KEY_FIRST_VISIBLE_INDEX, 0);
        card.processCommand(2, scroll, null);
        scroll.put(EventKeys.KEY_PLAY_INDEX, 3);
        // With the first visible index still 0, play index 3 lies three cards below; the adapter
        // ends with position 1 selected and playing.
        card.processCommand(2, scroll, null);

        assertEquals(1, adapter.state.selectedPosition);
        assertEquals(PlayState.STATE_PLAYING, adapter.state.playState);
    }

    /** The app's side of the author and stop messages. */
    static final class Host extends AbstractController {
        Message author;
        /**
         * -1 means that no stop message has arrived.
         */
        int stopReason = -1;

        Host(Environment env) {
            super(env);
            registerMessages(MessageIds.MSG_OPEN_AUTHOR, MessageIds.MSG_STOP_VIDEO);
        }

        @Override
        public void handleMessage(Message msg) {
            // Any asynchronous message is taken as the author message and any synchronous one as
            // the stop message, because these are the only two registered.
            author = Message.obtain(msg);
        }

        @Override
        public Object handleMessageSync(Message msg) {
            stopReason = msg.arg1;
            return null;
        }
    }

    @Test
    public void tappingTheAuthorStopsTheVideoAndOpensTheAuthorsPage() {
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.init(app);
        ThemeManager.init(app);
        // Registered on the global dispatcher, so the finally block unregisters it; otherwise it
        // would keep receiving messages in later tests.
        Host host = new Host(new Environment(app, MessageDispatcher.getInstance(), null));
        VideoPlayerManager.getInstance().dispatcher = MessageDispatcher.getInstance();
        ArticleItem item = video("v3");
        item.getData().hasAuthor = true;
        item.getData().authorName = "Morning Desk";
        item.getData().authorId = "a7";
        VideoCardWidget card = openPage(item);
        try {
            card.cardView.avatarView.performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        } finally {
            MessageDispatcher.getInstance().unregister(host);
        }

        // The stop message's arg1 is 2, and the author message carries a CopyableItemData with the
        // author's name and, in description, the author id; this object is separate from the
        // card's playInfo.
        assertEquals(2, host.stopReason);
        CopyableItemData author = (CopyableItemData) host.author.obj;
        assertEquals("Morning Desk", author.name);
        assertEquals("a7", author.description);
        assertFalse(author == card.playInfo);
    }
}
