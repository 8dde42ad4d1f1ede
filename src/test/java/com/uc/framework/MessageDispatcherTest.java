package com.uc.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.Message;

import com.uc.framework.core.Environment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageDispatcherTest {

    /** Records what it is sent and answers a sync message with its obj plus its name. */
    static final class RecordingController extends AbstractController {
        final List<String> handled = new ArrayList<String>();
        final String name;

        RecordingController(Environment env, String name) {
            super(env);
            this.name = name;
        }

        @Override
        public void handleMessage(Message msg) {
            handled.add(msg.what + ":" + msg.arg1 + ":" + msg.arg2 + ":" + msg.obj);
        }

        @Override
        public Object queryMessage(Message msg) {
            return msg.what == MessageIds.HANDLE_BACK_PRESSED ? msg.obj + "@" + name : null;
        }
    }

    @Test
    public void messagesReachOnlyTheControllerOfTheirIdAndSyncReturnsItsAnswer() {
        MessageDispatcher dispatcher = new MessageDispatcher();
        Environment env = new Environment(RuntimeEnvironment.getApplication(), dispatcher, null);
        RecordingController search = new RecordingController(env, "search");
        RecordingController share = new RecordingController(env, "share");
        search.registerMessages(MsgDef.MSG_OPEN_SEARCH, MessageIds.HANDLE_BACK_PRESSED);
        share.registerMessages(MessageIds.MSG_QUERY_SHARE_IMAGE);

        dispatcher.sendMessage(MsgDef.MSG_OPEN_SEARCH, 1, 2, "key");
        // Asynchronous: nothing arrives before the main looper runs.
        assertTrue(search.handled.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[" + MsgDef.MSG_OPEN_SEARCH + ":1:2:key]", search.handled.toString());
        assertTrue(share.handled.isEmpty());

        assertEquals("x@search", dispatcher.sendMessageSync(MessageIds.HANDLE_BACK_PRESSED, "x"));
        assertEquals("y@search", dispatcher.sendMessageSyncWithObj(MessageIds.HANDLE_BACK_PRESSED, "y"));
        // An id nobody registered, or whose controller has no answer, gives null.
        assertNull(dispatcher.sendMessageSync(MessageIds.MSG_QUERY_SHARE_IMAGE));
        assertNull(dispatcher.sendMessageSync(MsgDef.MSG_CHECK_UPDATE));
    }

    @Test
    public void delayedMessageWaitsAndUnregisteredControllerHearsNothing() {
        MessageDispatcher dispatcher = new MessageDispatcher();
        Environment env = new Environment(RuntimeEnvironment.getApplication(), dispatcher, null);
        RecordingController controller = new RecordingController(env, "c");
        controller.registerMessages(MessageIds.FINISH_ACTIVITY, MessageIds.OPEN_URL);

        dispatcher.sendEmptyMessageDelayed(MessageIds.FINISH_ACTIVITY, 500L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(499));
        assertTrue(controller.handled.isEmpty());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, controller.handled.size());

        dispatcher.unregister(controller);
        dispatcher.sendMessage(MessageIds.OPEN_URL);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, controller.handled.size());
    }

    @Test
    public void idsOfOneMessageSpaceAreDistinctAndSharedNamesAreOneId() {
        assertEquals(MessageIds.OPEN_LOGIN_WINDOW, MessageCodes.OPEN_LOGIN_WINDOW);
        assertEquals(MessageIds.MSG_LOAD_URL, MsgDef.MSG_LOAD_URL);
        assertEquals(EventIds.THEME_CHANGED, NotificationIds.THEME_CHANGED);
        assertEquals(EventIds.THEME_CHANGED, EventIds.NIGHT_MODE_CHANGED);
        assertEquals(MessageIds.GET_CHANNEL_VIEW, MessageIds.WINDOW_HOME);
        java.util.Set<Integer> seen = new java.util.HashSet<Integer>();
        for (Class<?> c : new Class<?>[] {MessageIds.class, MsgDef.class, MsgIds.class, MessageCodes.class,
                WindowMessage.class, WindowMessages.class, EventIds.class}) {
            for (java.lang.reflect.Field f : c.getFields()) {
                try {
                    if (f.getDeclaringClass() == c && !isAlias(c, f)) {
                        assertTrue(c.getSimpleName() + "." + f.getName(), seen.add(f.getInt(null)));
                    }
                } catch (IllegalAccessException e) {
                    throw new AssertionError(e);
                }
            }
        }
    }

    /** Names a sender uses for a message its handler knows by another name. */
    private static final java.util.Set<String> JOINED = new java.util.HashSet<String>(java.util.Arrays.asList(
            "MessageIds.MSG_SHOW_COMMENT_INPUT", "MessageIds.SHOW_COMMENT_INPUT",
            "MessageIds.MSG_GET_CURRENT_URL", "MessageIds.MSG_GET_SHARE_INFO",
            "MessageIds.SHARE_INTENT", "MessageIds.SHARE_TO_TARGET", "MessageIds.SHOW_SHARE_PANEL",
            "MessageIds.MSG_SHOW_IMAGE", "MessageIds.MSG_STAT_PLAY_RESULT",
            "MessageIds.MSG_STAT_PLAY_END", "MessageIds.MSG_STAT_PAUSE",
            "MessageIds.MSG_STAT_BEHAVIOR", "MessageIds.EXECUTE_JS", "MessageIds.SWITCH_CHANNEL",
            "MsgIds.MSG_VIDEO_PAUSE", "MsgIds.MSG_GET_PLAYBACK_STATE", "MsgIds.MSG_PLAY_CARD_VIDEO",
            "MsgIds.MSG_OPEN_VIDEO_PAGE", "MsgIds.MSG_GET_TAGS", "MsgIds.MSG_SUBMIT_TAGS",
            "MsgIds.MSG_PREPARE_GUIDE", "MsgIds.MSG_GUIDE_CLOSED",
            "MessageCodes.EXECUTE_JAVASCRIPT",
            "WindowMessages.JS_BRIDGE_CALL", "WindowMessages.WINDOW_CREATED",
            "WindowMessages.WINDOW_DESTROYED", "WindowMessage.QUERY_SPLASH_DELAY",
            "WindowMessage.SHOW_HOME", "EventIds.ACCOUNT_STATE_CHANGED",
            "EventIds.EVENT_STATUS_CHANGED", "EventIds.STATUS_CHANGED",
            "EventIds.ON_FOREGROUND_CHANGED", "EventIds.FOREGROUND_STATE_CHANGED",
            "EventIds.ON_FOREGROUND", "EventIds.SUBSCRIBE_RED_DOT_CHANGED",
            "EventIds.SPLASH_DISMISS", "EventIds.PLAY_STATE_CHANGED",
            "EventIds.VIDEO_PLAY_STATE_CHANGED", "EventIds.EVENT_PLAYER_STATE",
            "EventIds.NOTIFY_PLAYER_STATE", "EventIds.EVENT_VIDEO_STATE", "EventIds.ON_EXIT",
            "WindowMessage.SPLASH_WAIT", "EventIds.ON_INIT", "EventIds.ON_STARTUP_STATS",
            "EventIds.ON_UNINSTALL_WEBSITE", "EventIds.HOME_STARTED",
            "MessageIds.GET_WINDOW_ID", "MessageIds.KEY_WINDOW_ID", "MessageIds.MSG_LOAD_URL",
            "MessageIds.MSG_OPEN_URL", "MessageIds.GET_CURRENT_TAB_INDEX",
            "MessageIds.MSG_SHARE", "MessageIds.SHARE", "MessageIds.MSG_LOGIN", "MessageIds.MSG_SHOW_LOGIN",
            "MessageIds.OPEN_LOGIN", "MessageIds.MSG_OPEN_AUTHOR", "MessageIds.MSG_GO_HOME",
            "MessageIds.GET_TOOLBAR_VIEW", "MessageIds.MSG_BEFORE_OPEN_WEATHER",
            "MessageIds.OPEN_WEATHER_WINDOW", "MessageIds.PREPARE_WEATHER_WINDOW",
            "EventIds.EVENT_EXTERNAL_LAUNCH",
            "MessageIds.MSG_DELAYED_PAUSE", "MessageIds.MSG_DELAYED_STOP",
            "MessageIds.GET_SHARE_INFO", "MessageIds.SHOW_WINDOW_MENU", "MessageIds.GET_IMAGE_PATH",
            "MessageIds.GET_CURRENT_TAB_INDEX", "MessageIds.MSG_SAVE_PICTURE",
            "MessageIds.MSG_GET_VIDEO_LIST", "MessageIds.MSG_EPISODE_CHANGED", "MessageIds.MSG_PLAY_COMPLETED",
            "MessageIds.MSG_TIP", "MessageIds.FORWARD_BUNDLE", "MessageIds.SWITCH_TO_VIDEO_TAB",
            "MessageIds.SWITCH_TO_HOME_TAB", "MessageIds.OPEN_AUDIOS_PUSH", "MessageIds.MSG_GET_PLAYING_VIDEO",
            "MessageIds.MSG_PLAYER_VIEW_EVENT", "MessageIds.MSG_PLAYER_VIEW_REMOVED",
            "MsgDef.MSG_DISCLAIMER_DECLINED", "WindowMessage.DISCLAIMER_CANCEL"));

    /**
     * A name that another message class already holds is meant to share its id; so are the other
     * names of the theme change, the event names callers spell in lower case and the JOINED names.
     */
    private static boolean isAlias(Class<?> c, java.lang.reflect.Field f) throws IllegalAccessException {
        if (JOINED.contains(c.getSimpleName() + "." + f.getName())) {
            return true;
        }
        if (c == EventIds.class) {
            return !f.getName().equals("THEME_CHANGED") && f.getInt(null) == EventIds.THEME_CHANGED
                    || !f.getName().equals(f.getName().toUpperCase());
        }
        if (c == MessageIds.class) {
            return f.getName().equals("WINDOW_HOME") || f.getName().equals("WINDOW_VIDEO")
                    || f.getName().equals("WINDOW_WEMEDIA");
        }
        try {
            MessageIds.class.getField(f.getName());
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }
}
