package com.uc.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.uc.framework.event.EventCenter;
import com.uc.framework.event.EventListener;
import com.uc.framework.resources.ThemeDefaults;
import com.uc.framework.resources.ThemeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageTest {
    static final List<String> heard = new ArrayList<String>();

    /** A page that knows the switch by one of its other names. */
    static final class TabPage extends Page {
        TabPage(Activity activity) {
            super(activity, null);
        }

        @Override
        public void onWindowStateChange(int state, Page from, Page to) {
            heard.add("state" + state + (from == null ? "" : "from" + from.getTag()));
        }

        @Override
        public boolean onScrollToTop() {
            heard.add("top");
            return true;
        }

        @Override
        protected void applyTheme() {
            heard.add("theme");
        }
    }

    static final class Window extends BaseWindow {
        Window(Activity activity) {
            super(activity);
        }

        @Override
        public void refreshTheme() {
            heard.add("window theme");
        }
    }

    @Test
    public void pageHearsItsSwitchesAndThemeChangesWhileShown() {
        heard.clear();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThemeManager.init(activity.getApplication());
        ThemeManager.getInstance().theme.setThemePath(ThemeDefaults.DEFAULT_PATH);
        TabPage page = new TabPage(activity);
        TabPage other = new TabPage(activity);
        other.setTag("O");
        Window window = new Window(activity);
        window.baseLayer.addView(page);
        // Every theme id names the one event setThemePath sends.
        List<Integer> ids = new ArrayList<Integer>();
        EventListener night = e -> ids.add(e.id);
        EventCenter.getInstance().register(night, EventIds.NIGHT_MODE_CHANGED);

        page.notifyEvent(1001, other, page);
        page.onStateChanged(BaseWindow.STATE_SHOWN, 0, 0);
        page.dispatchAction(1002, null, null);
        page.onReselect();
        assertEquals("[state1001fromO, state2, state1002, top]", heard.toString());

        heard.clear();
        ThemeManager.getInstance().theme.setThemePath(ThemeDefaults.NIGHT_PATH);
        assertEquals("[]", heard.toString());
        activity.setContentView(window);
        ThemeManager.getInstance().theme.setThemePath(ThemeDefaults.DEFAULT_PATH);
        assertEquals(2, heard.size());
        assertTrue(heard.contains("theme") && heard.contains("window theme"));
        assertEquals(2, ids.size());
        EventCenter.getInstance().unregister(night, EventIds.NIGHT_MODE_CHANGED);
    }
}
