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

    /**
     * A name that another message class already holds is meant to share its id; so are the other
     * names of the theme change and the event names callers spell in lower case.
     */
    private static boolean isAlias(Class<?> c, java.lang.reflect.Field f) throws IllegalAccessException {
        if (c == EventIds.class) {
            return !f.getName().equals("THEME_CHANGED") && f.getInt(null) == EventIds.THEME_CHANGED
                    || !f.getName().equals(f.getName().toUpperCase());
        }
        if (c == MessageIds.class) {
            return f.getName().equals("WINDOW_HOME") || f.getName().equals("WINDOW_VIDEO");
        }
        try {
            MessageIds.class.getField(f.getName());
            return true;
        } catch (NoSuchFieldException e) {
            return false;
        }
    }
}
