package com.uc.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.uc.framework.resources.ThemeManager;
import com.uc.framework.ui.widget.titlebar.TitleBarBase;
import com.uc.framework.ui.widget.toolbar.ToolBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WindowStackControllerTest {

    /** Records the states its windows report; consumes back keys while told to. */
    static final class Owner implements WindowEventListener {
        final List<String> states = new ArrayList<String>();
        boolean consumeKeys;

        @Override
        public void onWindowStateChange(BaseWindow window, byte state) {
            states.add(window.getTag() + "" + state);
        }

        @Override
        public boolean onWindowKeyEvent(BaseWindow window, int keyCode, KeyEvent event) {
            return consumeKeys;
        }

        @Override
        public void onWindowBack() {
            states.add("back");
        }
    }

    /** A window with no title bar that makes its own content and tool bar. */
    static final class BarWindow extends BaseWindow {
        BarWindow(Activity activity) {
            super(activity, null);
        }

        @Override
        protected TitleBarBase createTitleBar() {
            return null;
        }

        @Override
        protected View createContentView() {
            return new FrameLayout(getContext());
        }

        @Override
        protected ToolBar onCreateToolBar() {
            return new ToolBar(getContext());
        }
    }

    private static BaseWindow window(Activity activity, Owner owner, String tag) {
        ThemeManager.init(activity);
        BaseWindow window = new BaseWindow(activity, owner);
        window.setTag(tag);
        return window;
    }

    /** The children a layout still draws while they leave it (ViewGroup's own list). */
    private static List<?> leavingChildren(ViewGroup group) throws Exception {
        java.lang.reflect.Field field = ViewGroup.class.getDeclaredField("mDisappearingChildren");
        field.setAccessible(true);
        List<?> leaving = (List<?>) field.get(group);
        return leaving == null ? new ArrayList<Object>() : leaving;
    }

    private static boolean pressBack(View content) {
        boolean down = content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        boolean up = content.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        return down && up;
    }

    @Test
    public void pushShowsTheWindowAndBackPopsItWithTheirStates() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindowStackController manager = new WindowStackController(activity);
        Owner owner = new Owner();
        BaseWindow root = window(activity, owner, "R");
        BaseWindow page = window(activity, owner, "P");
        manager.addWindowStack(root);
        manager.pushWindow(page, false);

        // The new window is shown and put on top, the root hidden under it.
        assertEquals("[R2, R6, P2, R5, P6]", owner.states.toString());
        assertSame(page, manager.getCurrentWindow());
        assertSame(root, manager.getWindowBelow(page));
        assertEquals(View.INVISIBLE, root.getVisibility());
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(page.isAttachedToWindow());

        // The owner may keep the back key; then nothing is popped.
        owner.consumeKeys = true;
        assertTrue(pressBack(content));
        assertSame(page, manager.getCurrentWindow());

        owner.states.clear();
        owner.consumeKeys = false;
        assertTrue(pressBack(content));
        // The back key pops with an animation; the window leaves when it ends.
        assertEquals("[P4, R1]", owner.states.toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("[P4, R1, P7, R2]", owner.states.toString());
        assertSame(root, manager.getCurrentWindow());
        assertEquals(View.VISIBLE, root.getVisibility());
        assertFalse(page.isAttachedToWindow());

        // The bottom window is never popped: back is left to the activity.
        assertFalse(pressBack(content));
        assertSame(root, manager.getCurrentWindow());
    }

    @Test
    public void popToRootDropsTheWindowsBetween() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindowStackController manager = new WindowStackController(activity);
        Owner owner = new Owner();
        BaseWindow root = window(activity, owner, "A");
        manager.addWindowStack(root);
        manager.pushWindow(window(activity, owner, "B"), false);
        manager.pushWindow(window(activity, owner, "C"), false);
        manager.pushWindow(window(activity, owner, "D"), false);
        assertEquals(4, manager.getWindowCount());
        assertEquals("B", manager.getWindowAt(1).getTag());

        owner.states.clear();
        manager.popToRootWindow(false);
        assertEquals("[C7, B7, D4, A1, D7, A2]", owner.states.toString());
        assertSame(root, manager.getCurrentWindow());
        assertSame(root, manager.getRootWindow());
        assertEquals(1, manager.getWindowCount());
    }

    @Test
    public void animationTypeAndActionSetHowTheWindowLeaves() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WindowStackController manager = new WindowStackController(activity);
        Owner owner = new Owner();
        BaseWindow root = window(activity, owner, "R");
        BaseWindow page = window(activity, owner, "P");
        manager.addWindowStack(root);
        manager.pushWindow(page, false);

        // POP_OUT: the pop slides the window out, and it leaves when the slide has run.
        page.setAnimationType(WindowAnimation.POP_OUT);
        owner.states.clear();
        manager.popWindow(true);
        assertTrue(page.getAnimation() instanceof TranslateAnimation);
        assertEquals("[P4, R1]", owner.states.toString());
        long start = SystemClock.uptimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[P4, R1, P7, R2]", owner.states.toString());
        assertTrue(SystemClock.uptimeMillis() - start >= 300);
        // Gone from the screen too: the stack keeps no leaving child to draw for it.
        assertFalse(leavingChildren((ViewGroup) root.getParent()).contains(page));

        // An exit that is not animated takes the window at once, though the pop asks to animate.
        manager.pushWindow(page, false);
        page.performAction(WindowActions.ACTION_EXIT, false);
        owner.states.clear();
        manager.popWindow(true);
        start = SystemClock.uptimeMillis();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[P4, R1, P7, R2]", owner.states.toString());
        assertTrue(SystemClock.uptimeMillis() - start < 100);
    }

    @Test
    public void titleBarShowsTheTitleAndItsBackReachesTheOwner() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Owner owner = new Owner();
        BaseWindow window = window(activity, owner, "W");
        TitleBarBase bar = window.getTitleBar();
        assertSame(window.baseLayer, bar.getParent());
        assertEquals(WindowLayoutParams.TYPE_TOP, ((WindowLayoutParams) bar.getLayoutParams()).type);

        window.setTitle("Settings");
        assertEquals("Settings", ((TextView) bar.getChildAt(1)).getText().toString());
        bar.getChildAt(0).performClick();
        assertEquals("[back]", owner.states.toString());
        window.setTitleBarVisible(false);
        assertEquals(View.GONE, bar.getVisibility());
    }

    @Test
    public void windowModePlacesTheToolBarInItsLayer() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeManager.init(activity);
        BarWindow window = new BarWindow(activity);
        assertNull(window.getTitleBar());
        assertEquals(WindowLayoutParams.TYPE_CONTENT, ((WindowLayoutParams) window.getContent().getLayoutParams()).type);

        // The usual mode floats the tool bar over the content in the ext layer.
        assertSame(window.extLayer, window.toolBar.getParent());
        window.setWindowMode(WindowLayerMode.ONLY_BASE_LAYER);
        assertSame(window.baseLayer, window.toolBar.getParent());
        assertEquals(WindowLayoutParams.TYPE_BOTTOM, ((WindowLayoutParams) window.toolBar.getLayoutParams()).type);
        window.setWindowMode(WindowLayerMode.USE_EXT_LAYER);
        assertSame(window.extLayer, window.toolBar.getParent());
    }
}
