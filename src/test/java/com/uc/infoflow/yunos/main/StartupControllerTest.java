/*
 * Each test builds an intent, runs parseIntent on it and checks the LaunchParams fields action,
 * extra, type and mIntent. Several tests then pass the params to computeStartType and read the
 * result back through getStartType, so these two calls must run in that order. PushErrorLog's
 * message fields are shared static state, which is why the push test clears pushMsgId before
 * parsing.
 */
package com.uc.infoflow.yunos.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.net.Uri;

import com.uc.base.push.PushErrorLog;
import com.uc.infoflow.yunos.base.LaunchParams;
import com.uc.infoflow.yunos.base.LaunchSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * How a launch intent becomes the start's params (StartupController.parseIntent) and the start
 * type the stats report (LaunchSource).
 */
@RunWith(RobolectricTestRunner.class)
// The app's own sandbox (as StartTest's): the app loads its native library once per test JVM.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartupControllerTest {

    /**
     * The startupType extra is "openUrl", and the url and int startupFrom extras are chained onto
     * the same intent, since putExtra returns it.
     */
    private static Intent openUrl(String url, int from) {
        return new Intent().putExtra("startupType", "openUrl").putExtra("url", url).putExtra("startupFrom", from);
    }

    @Test
    public void openUrlTakesTheUrlAndTheSourceAndWinsOverADataUri() {
        // When both are present, the url extra wins over the data Uri, and mIntent keeps the very
        // same intent object. Source 79 gives start type 3.
        Intent intent = openUrl("http://news.example/a", 79).setData(Uri.parse("http://other.example/b"));
        LaunchParams params = StartupController.parseIntent(intent);
        assertEquals("openUrl", params.action);
        assertEquals("http://news.example/a", params.extra);
        assertEquals(79, params.type);
        assertSame(intent, params.mIntent);
        LaunchSource.computeStartType(params);
        assertEquals(3, LaunchSource.getStartType());
    }

    @Test
    public void aPushOpenKeepsItsMessageForThePushLog() {
        // Cleared first so that the value checked comes from this parse. With no title extra, the
        // title reads "nodata".
        PushErrorLog.pushMsgId = null;
        LaunchParams params = StartupController.parseIntent(openUrl("http://news.example/a", 61).putExtra("push_msg_id", "m7"));
        assertEquals(61, params.type);
        assertEquals("m7", PushErrorLog.pushMsgId);
        assertEquals("nodata", PushErrorLog.pushMsgTitle);
        LaunchSource.computeStartType(params);
        assertEquals(1, LaunchSource.getStartType());
    }

    @Test
    public void anOpenUrlWithoutUrlOrAnUnknownTypeIsAPlainStart() {
        // A null intent, an empty url and the unknown startupType "dance" each give null params.
        // Null params give start type 0.
        assertNull(StartupController.parseIntent(null));
        assertNull(StartupController.parseIntent(openUrl("", 61)));
        assertNull(StartupController.parseIntent(new Intent().putExtra("startupType", "dance")));
        LaunchSource.computeStartType(null);
        assertEquals(0, LaunchSource.getStartType());
    }

    @Test
    public void aDataUriOpensItsUrlAsAThirdPartyStart() {
        // An ACTION_VIEW intent carrying only a data Uri becomes an openUrl with that URL and type
        // 63, and then start type 2.
        LaunchParams params = StartupController.parseIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://news.example/c")));
        assertEquals("openUrl", params.action);
        assertEquals("http://news.example/c", params.extra);
        assertEquals(63, params.type);
        LaunchSource.computeStartType(params);
        assertEquals(2, LaunchSource.getStartType());
    }

    @Test
    public void weatherAndThirdPartyStartsKeepTheirActions() {
        // openWeather passes startupFrom 5 through as the type and gives start type 3.
        LaunchParams weather = StartupController.parseIntent(new Intent().putExtra("startupType", "openWeather").putExtra("startupFrom", 5));
        assertEquals("openWeather", weather.action);
        assertEquals(5, weather.type);
        LaunchSource.computeStartType(weather);
        assertEquals(3, LaunchSource.getStartType());
        // third_main keeps its action and, with no startupFrom extra, gets type 63.
        LaunchParams third = StartupController.parseIntent(new Intent().putExtra("startupType", "third_main"));
        assertEquals("third_main", third.action);
        assertEquals(63, third.type);
    }
}
