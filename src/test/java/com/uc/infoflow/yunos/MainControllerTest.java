/*
 * Drives a MainController built over a bare Activity and watches what it dispatches. A catcher
 * controller registered for the three open-message ids records a copy of each message it gets.
 * Each test calls the controller, idles the main looper so the dispatched messages arrive, then
 * checks the recorded list; the night-mode test checks the theme manager's theme type instead.
 * tearDown removes the catcher and the controller from the dispatcher instance, so one test's
 * handlers don't receive the next test's messages.
 */
package com.uc.infoflow.yunos;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;

import com.uc.base.system.app.AppContextHolder;
import com.uc.framework.AbstractController;
import com.uc.framework.MessageDispatcher;
import com.uc.framework.MessageIds;
import com.uc.framework.MsgDef;
import com.uc.framework.PageLoadInfo;
import com.uc.framework.resources.ThemeManager;
import com.uc.framework.resources.ThemePackage;
import com.uc.settings.SettingFlags;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The main controller's own rules: what a launch intent opens after the start, how urls are
 * opened, and the night-mode switch.
 */
@RunWith(RobolectricTestRunner.class)
// The app's own sandbox (as StartTest's): the app loads its native library once per test JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainControllerTest {
    private final List<Message> sent = new ArrayList<Message>();
    private final AbstractController catcher = new AbstractController(null) {
        @Override
        public void handleMessage(Message msg) {
            // Keeps a copy from Message.obtain rather than msg itself, so the asserts read the
            // fields as they were when sent even if the dispatched message is reused afterwards.
            sent.add(Message.obtain(msg));
        }
    };
    private MainController controller;

    @Before
    public void setUp() {
        AppContextHolder.init(RuntimeEnvironment.getApplication());
        ThemeManager.init(RuntimeEnvironment.getApplication());
        // get() returns the activity without running onCreate or later lifecycle steps.
        controller = new MainController(Robolectric.buildActivity(Activity.class).get());
        MessageDispatcher.getInstance().register(catcher, MessageIds.OPEN_HOT_NEW, MessageIds.OPEN_WITH_EXTRAS, MessageIds.OPEN_URL);
    }

    @After
    public void tearDown() {
        MessageDispatcher.getInstance().unregister(catcher);
        MessageDispatcher.getInstance().unregister(controller);
    }

    private static Intent launch(int from, String type) {
        return new Intent().putExtra("startupFrom", from).putExtra("startupType", type);
    }

    @Test
    public void aHotItemPushOpensTheItemAndAPushOpenHandsOnItsExtras() {
        // Of these five launches only two send anything. Source 79 with a hot_new_id gives
        // OPEN_HOT_NEW carrying that id, and source 61 with openUrl and a url gives
        // OPEN_WITH_EXTRAS carrying the extras. Source 79 without an id, 61 with another type, and
        // a missing startupFrom send nothing, which the size check of 2 proves.
        controller.handleStartupIntent(launch(79, "openUrl").putExtra("hot_new_id", "h1"));
        controller.handleStartupIntent(launch(79, "openUrl"));
        controller.handleStartupIntent(launch(61, "openUrl").putExtra("url", "http://news.example/p"));
        controller.handleStartupIntent(launch(61, "openWeather"));
        controller.handleStartupIntent(new Intent().putExtra("startupType", "openUrl"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, sent.size());
        assertEquals(MessageIds.OPEN_HOT_NEW, sent.get(0).what);
        assertEquals("h1", sent.get(0).obj);
        assertEquals(MessageIds.OPEN_WITH_EXTRAS, sent.get(1).what);
        assertEquals("http://news.example/p", ((Bundle) sent.get(1).obj).getString("url"));
    }

    @Test
    public void urlsOpenThroughTheUrlOpenerWithTheirLaunchType() {
        // The launch type 63 comes back in the PageLoadInfo's errorCode field; a plain openUrl
        // call sends its url unchanged.
        controller.openUrlWithType("http://news.example/a", 63);
        controller.openUrl("ext:iflow_open_channel_30");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, sent.size());
        PageLoadInfo typed = (PageLoadInfo) sent.get(0).obj;
        assertEquals("http://news.example/a", typed.url);
        assertEquals(63, typed.errorCode);
        assertEquals("ext:iflow_open_channel_30", ((PageLoadInfo) sent.get(1).obj).url);
    }

    @Test
    public void theNightModeSwitchPutsOnTheThemeTheSettingsHold() {
        // onInit comes first so the controller acts on MSG_NIGHT_MODE_CHANGED. Each message then
        // sets the theme from the IsNightMode flag as it is at that moment: night for true,
        // default for false.
        controller.onInit(null);
        SettingFlags.setBoolean("IsNightMode", true);
        MessageDispatcher.getInstance().sendMessage(MsgDef.MSG_NIGHT_MODE_CHANGED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ThemePackage.THEME_TYPE_NIGHT, ThemeManager.getInstance().theme.themeType);
        SettingFlags.setBoolean("IsNightMode", false);
        MessageDispatcher.getInstance().sendMessage(MsgDef.MSG_NIGHT_MODE_CHANGED);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ThemePackage.THEME_TYPE_DEFAULT, ThemeManager.getInstance().theme.themeType);
    }
}
