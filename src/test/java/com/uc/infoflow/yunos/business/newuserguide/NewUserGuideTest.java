package com.uc.infoflow.yunos.business.newuserguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.uc.infoflow.yunos.AppUser;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * A first start after the consent: the new-user guide (its greeting, its pages, the interests the
 * feed server gives) and then the home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewUserGuideTest {

    private static void onWifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void twoInterestsPickedAreSentAndTheHomeShows() throws Exception {
        onWifi();
        AppUser u = AppUser.startAtGuide(null);
        assertFalse(u.shows("Recommend"));
        // Through the greeting and the three pages (the last one swiped past) to the interests.
        u.tap("这里有你想看的");
        for (int i = 0; i < 3; i++) {
            u.swipe(280, 240, 40, 240);
        }
        u.run(3000);
        assertTrue(u.shows("选择你感兴趣的内容"));
        assertTrue(u.shows("好奇猫"));

        // The first two bubbles take the first two places, on the screen (two decorations come first).
        RippleGuideView first = (RippleGuideView) u.findClass("RippleGuideView", 2);
        RippleGuideView second = (RippleGuideView) u.findClass("RippleGuideView", 3);
        u.tap(first);
        u.tap(second);
        u.tap("选好了");
        u.run(1000);

        JSONArray sent = u.posts("/api/v1/stats/interest").get(0).json().getJSONArray("tags");
        assertEquals(2, sent.length());
        assertEquals(first.text, sent.getString(0));
        assertEquals(second.text, sent.getString(1));
        assertFalse(u.shows("选择你感兴趣的内容"));
        assertTrue(u.shows("Recommend"));
    }
}
