/*
 * Drives the whole app through AppUser on the personal page's settings. It flips two switches,
 * waits for an update offer, moves the font slider to its end and opens each agreement page. It
 * then stops and restarts the activity and reads all four switches again, expecting only the two
 * flipped ones to differ. It then switches to a mobile network to check that video covers stay
 * unloaded, and opens an article to check its text zoom. Switch states are read by reflection on
 * SwitchSettingItemView's switchView field.
 */
package com.uc.infoflow.yunos.business.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.uc.infoflow.yunos.AppUser;
import com.uc.infoflow.yunos.channel.widget.download.image.ImageCardView;
import com.uc.infoflow.yunos.channel.widget.download.image.LoadState;
import com.uc.infoflow.yunos.main.InfoFlowActivity;
import com.uc.webview.export.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.Scanner;

/**
 * The settings of the personal page: each switch keeps its own setting through a pause and resume
 * (the video autoplay its own, not the weather notification's), no pictures in the lists on a mobile
 * network, the update check shows what the update server offers, the agreements and the font
 * preview show their pages, and the font size picked on the slider is the text size of an article.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {
    /**
     * The order fixes the indices used in the before and after arrays: 0 and 3 are flipped by the
     * test, while 1 and 2 must keep their state.
     */
    private static final String[] SWITCHES = {"无图模式", "消息推送", "通知栏天气", "WiFi下自动播放视频"};

    @Test
    public void eachRowKeepsItsEffectAndTheFontSizeReachesAnArticle() throws Exception {
        AppUser u = AppUser.start(null);
        u.tapId(3);
        u.tap("设置");
        boolean[] before = switches(u);
        assertFalse("pictures show at first", before[0]);
        u.tap("WiFi下自动播放视频");
        u.tap("无图模式");

        u.tap("检查更新");
        // The offer shows up asynchronously, so this polls for up to 30 s of real time, running
        // the app 100 ms each round.
        for (long end = System.currentTimeMillis() + 30000; !u.shows("发现新版本 9.9.9") && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            u.run(100);
        }
        assertTrue(u.shows("发现新版本 9.9.9"));

        u.tap("字体大小");
        assertPage(u, "字体大小预览");
        View slider = u.findClass("TouchSeekBar", 0);
        int[] at = new int[2];
        slider.getLocationInWindow(at);
        // A short drag from 10 px to 2 px inside the slider's right edge, in window coordinates,
        // leaves the thumb on the last step, which the article check later expects as text zoom
        // 135.
        u.swipe(at[0] + slider.getWidth() - 10, at[1] + slider.getHeight() / 2, at[0] + slider.getWidth() - 2, at[1] + slider.getHeight() / 2);
        u.back();
        // Scrolls the settings list up so that the agreement row can be tapped.
        u.swipe(160, 420, 160, 100);
        u.tap("用户协议");
        for (String page : new String[]{"软件许可协议", "隐私政策", "用户体验改进计划"}) {
            u.tap(page);
            assertPage(u, page);
            u.back();
        }
        u.back();

        // Leaving and returning to the activity this way means that switches kept only in the
        // views would be lost; 设置 is then reopened so that fresh rows are read.
        u.controller.pause().stop();
        u.run(1000);
        u.controller.restart().start().resume();
        u.run(1000);
        u.back();
        u.tap("设置");
        boolean[] after = switches(u);
        assertEquals(!before[0], after[0]);
        assertEquals(before[1], after[1]);
        assertEquals("the weather notification is not the autoplay", before[2], after[2]);
        assertEquals(!before[3], after[3]);

        // 无图模式 (使用移动网络时不加载图片): on a mobile network the video list's covers ask for no
        // picture and keep their placeholder.
        u.back();
        u.back();
        // The active network becomes a connected mobile one, and the connectivity broadcast makes
        // the app react to the change.
        shadowOf((ConnectivityManager) u.activity().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        u.activity().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        u.tap("视频");
        // Waits up to 60 rounds of 500 ms for the first cover of the video list.
        for (int i = 0; i < 60 && u.findClass("VideoCoverView", 0) == null; i++) {
            u.run(500);
        }
        assertTrue("the video list shows", u.findClass("VideoCoverView", 0) != null);
        // Checks every cover until findClass returns null: each has an http URL but is still in
        // INIT state, so no download was started.
        for (int i = 0; u.findClass("VideoCoverView", i) != null; i++) {
            ImageCardView cover = (ImageCardView) u.findClass("VideoCoverView", i);
            assertTrue(cover.imageHolder.getUrl().startsWith("http://"));
            assertEquals(LoadState.INIT, cover.imageHolder.getLoadState());
        }

        // Opens an article through an openUrl intent delivered to the running activity.
        u.controller.newIntent(new Intent(u.activity(), InfoFlowActivity.class)
                .putExtra("startupType", "openUrl").putExtra("url", "http://feed.example/a/r1.html"));
        u.run(3000);
        WebView article = (WebView) u.findClass("CustomWebView", 0);
        assertEquals("the largest step", 135, ((android.webkit.WebView) article.getCoreView()).getSettings().getTextZoom());
        u.stop();
    }

    /** The bundled page that the top web view loads shows the text. */
    private static void assertPage(AppUser u, String text) throws Exception {
        // Takes the last URL loaded into the first web view's core view, requires it to be a
        // bundled asset, and searches that asset's text; the \A delimiter reads the whole stream
        // as one token.
        WebView web = (WebView) u.findClass("WebView", 0);
        String url = shadowOf((android.webkit.WebView) web.getCoreView()).getLastLoadedUrl();
        assertTrue(url, url.startsWith("file:///android_asset/"));
        try (InputStream in = u.activity().getAssets().open(url.substring("file:///android_asset/".length()))) {
            assertTrue(url, new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains(text));
        }
    }

    /** Whether each switch row shows on. */
    private static boolean[] switches(AppUser u) throws Exception {
        // Each label is climbed from up through its parents to its SwitchSettingItemView row;
        // isChecked is then called by reflection on that row's switchView.
        boolean[] on = new boolean[SWITCHES.length];
        Field field = SwitchSettingItemView.class.getDeclaredField("switchView");
        field.setAccessible(true);
        for (int i = 0; i < SWITCHES.length; i++) {
            View row = u.find(SWITCHES[i]);
            while (!(row instanceof SwitchSettingItemView)) {
                row = (View) row.getParent();
            }
            Object view = field.get(row);
            on[i] = (Boolean) view.getClass().getMethod("isChecked").invoke(view);
        }
        return on;
    }
}
